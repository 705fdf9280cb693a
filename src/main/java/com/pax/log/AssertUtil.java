package com.pax.log;

/**
 * <h3>Class description / 功能描述：</h3><br>
 * this class is used to provide some basic methods {@link #asserts(boolean, boolean)}
 * {@link #asserts(boolean, boolean, String)}.  the assert will work when open the flag @{@link #setAssertOpen(boolean openFlag)}
 */
public class AssertUtil {
    /** 默认需要往上追溯一层的方法调用堆栈。其调用方法为下面构造的{@link AssertWrapper#fail(String)},increased parent hierachy 1 by default**/
    public static final int CALLER_LEVEL = 1;
    /**
     * Single shared wrapper, so the assert-open flag and hierarchy level set here apply to every
     * caller of these static methods.
     */
    protected static AssertWrapper wrapper = new AssertWrapper(CALLER_LEVEL);

    /**
     * assertion a boolean value.
     * @param the_boolean what value will be asserted.
     * @param expected_boolean what value will be compared.
     *
     * the assert will work when open the flag @{@link #setAssertOpen(boolean openFlag)}
     */
    public static void asserts(boolean the_boolean, boolean expected_boolean) {
        wrapper.asserts(the_boolean, expected_boolean);
    }

    /**
     * change the flag which controll if the assert will work.
     *
     * @param assertOpen if true ,the assert will work.
     * <h5>Method / 方法名：setAssertOpen</h5>
     */
    public static void setAssertOpen(boolean assertOpen) {
        wrapper.setAssertOpen(assertOpen);
    }

    /**
     * change the hierarchy value to base offset,added with you want to add to parent hierarchy method stack. a non negative integer <br>
     * <strong>this setting will increase the hierarchy of string, the vaule of para will be added on base offset @{@link #CALLER_LEVEL}<strong>
     * @param hierarchy you want to set the offset to base offset.
     * <h5>Method / 方法名：setCallerStackTraceHierarchy</h5>
     */
    public static void setCallerStackTraceHierarchy(int hierarchy) {
        // Adds to CALLER_LEVEL rather than replacing it, so passing 0 restores the default of 1
        // and passing 2 gives 3.
        wrapper.setHierarchyLevel(CALLER_LEVEL + hierarchy);
    }

    /**
     * Same as the two-argument form, but the message is appended after the caller location in the
     * AssertionError text.
     */
    public static void asserts(boolean value, boolean expected, String message) {
        wrapper.asserts(value, expected, message);
    }

}
