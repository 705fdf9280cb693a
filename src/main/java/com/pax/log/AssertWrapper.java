/*
 * Compares a boolean against an expected value and, only while assertOpen is set, throws an
 * AssertionError naming a calling frame chosen by hierarchyLevel.
 */
package com.pax.log;

/**
 * <h3>Class description / 功能描述：</h3><br>
 *     the wrapper of assert
 */
public class AssertWrapper {
    public int hierarchyLevel;
    public boolean assertOpen = false; // set the assert open or close.(default value is false.)

    public AssertWrapper(int hierarchyLevel){
        this.hierarchyLevel = hierarchyLevel;
    }

    public AssertWrapper() {
        this(0);
    }

    public final void fail(String message) {
        // gen the call stack to print or handle it.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frames 0, 1 and 2 are fail, check and asserts, so index 3 is whoever called asserts;
        // with hierarchyLevel 1, as AssertUtil sets it, index 4 is the code that called
        // AssertUtil.asserts.
        int hierarchyDepth = 3 + hierarchyLevel;
        String caller_stack_str = LogUtils.formatCallerStackTrace(stack[hierarchyDepth]);
        StringBuffer sb = new StringBuffer("Assert fail: ").append(caller_stack_str).append("; ").append(message);
        throw new AssertionError(sb.toString());
    }

    public void asserts(boolean the_boolean, boolean expected_boolean) {
        check(the_boolean, expected_boolean, "");
    }

    public void setAssertOpen(boolean assertOpen) {
        this.assertOpen = assertOpen;
    }

    public void asserts(boolean value, boolean expected, String message) {
        check(value, expected, message);
    }

    public final void check(boolean actual, boolean expected, String message) {
        boolean test_result = true;
        // With assertOpen false, the default, nothing is compared and nothing is thrown.
        if (assertOpen) {
            test_result = actual == expected;
            if (!test_result) {//判断果测试结果，有差异的时候，需要判断：如果是实际与期望值比较，错误信息需要注明是哪里出错；
                fail(message);
            }
        }
    }

    public void setHierarchyLevel(int hierarchyDepth) {
        this.hierarchyLevel = hierarchyDepth;
    }
}
