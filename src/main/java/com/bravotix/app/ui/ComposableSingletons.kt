/*
 * Builds one ComposableLambdaImpl per field when its class is first loaded, and keeps each one as
 * a single shared instance while that class stays loaded. @file:JvmName names the JVM class
 * ComposableSingletons$HoldViewKt. The dollar sign is escaped so the string is not read as a
 * template. @JvmField turns each public value into a plain static field with no getter, which
 * other classes read by that exact name. Each instance pairs an integer key, the number its own
 * name spells out, with a block built from one of seven block classes and an integer argument. No
 * initializer reads another field, so declaration order imposes no call order.
 */
@file:JvmName("ComposableSingletons\$HoldViewKt")

package com.bravotix.app.ui

import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.bravotix.app.`ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`

/**
 * ComposableLambdaImpl takes three values here: the key, a tracking flag and the block. When the
 * lambda is invoked, the runtime opens a restart group under the key, so the key ties whatever
 * this lambda emits to one group in the composition. A different key makes the composition treat
 * that content as new. Passing false for tracking means the runtime records no recompose scope
 * when the lambda runs. It also does not invalidate readers if the block is later replaced through
 * update.
 */
@JvmField val `lambda$234896704`: ComposableLambdaImpl = ComposableLambdaImpl(234896704, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(9))

/**
 * When the number in a field name has no leading underscore, the key equals that number: here both
 * are 1744918529. A key seen while debugging therefore names its field directly.
 */
@JvmField val `lambda$1744918529`: ComposableLambdaImpl = ComposableLambdaImpl(1744918529, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(10))

/**
 * A leading underscore before the number stands for a minus sign, so `_lambda$_1040026942` wraps
 * key -1040026942.
 */
@JvmField val `_lambda$_1040026942`: ComposableLambdaImpl = ComposableLambdaImpl(-1040026942, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(11))

/**
 * This block class is the only one reached through the import above, from com.bravotix.app. Every
 * other block class named here resolves in com.bravotix.app.ui itself.
 */
@JvmField val `_lambda$_2071405342`: ComposableLambdaImpl = ComposableLambdaImpl(-2071405342, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(6))

/**
 * The MainActivityKt block class receives each integer from 6 through 29 exactly once in this
 * file. In file order its arguments only rise: 6 just above, 7 here, 8 at `lambda$1551296035`, and
 * so on up to 29 at `_lambda$_245599263`. To find the field for a given argument, scan for that
 * class and count upward from here.
 */
@JvmField val `lambda$892988443`: ComposableLambdaImpl = ComposableLambdaImpl(892988443, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(7))

@JvmField val `lambda$1016135604`: ComposableLambdaImpl = ComposableLambdaImpl(1016135604, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(12))

@JvmField val `lambda$363129224`: ComposableLambdaImpl = ComposableLambdaImpl(363129224, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(13))

@JvmField val `lambda$1551296035`: ComposableLambdaImpl = ComposableLambdaImpl(1551296035, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(8))

@JvmField val `_lambda$_8873712`: ComposableLambdaImpl = ComposableLambdaImpl(-8873712, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(9))

// Created during initialization but never exposed.
private val unusedLambda1: ComposableLambdaImpl = ComposableLambdaImpl(-921775953, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(14))

/**
 * This block receives argument 15. That sits between 14 in the value above and 16 at
 * `_lambda$_557724963`, so the AppPreferencesScreenKt sequence stays unbroken even though these
 * two values are private.
 */
private val unusedLambda2: ComposableLambdaImpl = ComposableLambdaImpl(1004211110, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(15))

@JvmField val `_lambda$_804373448`: ComposableLambdaImpl = ComposableLambdaImpl(-804373448, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(10))

@JvmField val `lambda$1666234727`: ComposableLambdaImpl = ComposableLambdaImpl(1666234727, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(11))

@JvmField val `_lambda$_1269914218`: ComposableLambdaImpl = ComposableLambdaImpl(-1269914218, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(12))

/**
 * Counting the two private values, the AppPreferencesScreenKt block class receives each integer
 * from 9 through 29 exactly once, in rising file order: 14 and 15 sit in the private values, and
 * 16 continues here. No integer below 9 is passed to it in this file.
 */
@JvmField val `_lambda$_557724963`: ComposableLambdaImpl = ComposableLambdaImpl(-557724963, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(16))

@JvmField val `_lambda$_2037639683`: ComposableLambdaImpl = ComposableLambdaImpl(-2037639683, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(17))

@JvmField val `_lambda$_151064751`: ComposableLambdaImpl = ComposableLambdaImpl(-151064751, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(13))

@JvmField val `_lambda$_1335066662`: ComposableLambdaImpl = ComposableLambdaImpl(-1335066662, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(18))

@JvmField val `lambda$2099655953`: ComposableLambdaImpl = ComposableLambdaImpl(2099655953, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(14))

@JvmField val `lambda$198309065`: ComposableLambdaImpl = ComposableLambdaImpl(198309065, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(15))

@JvmField val `_lambda$_103177759`: ComposableLambdaImpl = ComposableLambdaImpl(-103177759, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(19))

@JvmField val `lambda$645202781`: ComposableLambdaImpl = ComposableLambdaImpl(645202781, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(16))

@JvmField val `lambda$1116559131`: ComposableLambdaImpl = ComposableLambdaImpl(1116559131, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(17))

/**
 * This is argument 20 for the AppPreferencesScreenKt block class. The MainActivityKt values around
 * it, 17 above and 18 below, keep their own count, so neighbouring lines say nothing about each
 * other's arguments.
 */
@JvmField val `lambda$1744455732`: ComposableLambdaImpl = ComposableLambdaImpl(1744455732, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(20))

@JvmField val `lambda$155231591`: ComposableLambdaImpl = ComposableLambdaImpl(155231591, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(18))

@JvmField val `_lambda$_2132684304`: ComposableLambdaImpl = ComposableLambdaImpl(-2132684304, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(21))

@JvmField val `lambda$308848779`: ComposableLambdaImpl = ComposableLambdaImpl(308848779, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(22))

@JvmField val `lambda$43445812`: ComposableLambdaImpl = ComposableLambdaImpl(43445812, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(19))

@JvmField val `lambda$972330301`: ComposableLambdaImpl = ComposableLambdaImpl(972330301, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(23))

@JvmField val `lambda$261025003`: ComposableLambdaImpl = ComposableLambdaImpl(261025003, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(24))

@JvmField val `_lambda$_492999286`: ComposableLambdaImpl = ComposableLambdaImpl(-492999286, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(25))

@JvmField val `_lambda$_133145968`: ComposableLambdaImpl = ComposableLambdaImpl(-133145968, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(26))

@JvmField val `_lambda$_1993777366`: ComposableLambdaImpl = ComposableLambdaImpl(-1993777366, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(27))

@JvmField val `_lambda$_422717313`: ComposableLambdaImpl = ComposableLambdaImpl(-422717313, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(20))

@JvmField val `_lambda$_759305284`: ComposableLambdaImpl = ComposableLambdaImpl(-759305284, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(21))

@JvmField val `lambda$472784245`: ComposableLambdaImpl = ComposableLambdaImpl(472784245, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(22))

@JvmField val `lambda$420546750`: ComposableLambdaImpl = ComposableLambdaImpl(420546750, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(28))

@JvmField val `_lambda$_331413571`: ComposableLambdaImpl = ComposableLambdaImpl(-331413571, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(23))

/**
 * Argument 29 is the highest passed to the AppPreferencesScreenKt block class, and no later line
 * uses that class.
 */
@JvmField val `_lambda$_1073596538`: ComposableLambdaImpl = ComposableLambdaImpl(-1073596538, false, `AppPreferencesScreenKt$$ExternalSyntheticLambda13`(29))

@JvmField val `lambda$1011635026`: ComposableLambdaImpl = ComposableLambdaImpl(1011635026, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(24))

/**
 * From here the MainActivityKt block class alternates with
 * `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`. That class starts at argument 1 on
 * this line and reaches 4 at `_lambda$_354905363` before MainActivityKt closes at 29.
 */
@JvmField val `_lambda$_734153050`: ComposableLambdaImpl = ComposableLambdaImpl(-734153050, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(1))

@JvmField val `lambda$1803810575`: ComposableLambdaImpl = ComposableLambdaImpl(1803810575, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(25))

@JvmField val `lambda$1015255588`: ComposableLambdaImpl = ComposableLambdaImpl(1015255588, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(26))

@JvmField val `_lambda$_690874014`: ComposableLambdaImpl = ComposableLambdaImpl(-690874014, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(27))

@JvmField val `lambda$1071103675`: ComposableLambdaImpl = ComposableLambdaImpl(1071103675, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(2))

@JvmField val `_lambda$_1929444774`: ComposableLambdaImpl = ComposableLambdaImpl(-1929444774, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(3))

@JvmField val `_lambda$_354905363`: ComposableLambdaImpl = ComposableLambdaImpl(-354905363, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(4))

@JvmField val `_lambda$_163217704`: ComposableLambdaImpl = ComposableLambdaImpl(-163217704, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(28))

/**
 * Argument 29 closes the MainActivityKt block class, and no line after this uses it. From here on
 * only the HoldViewKt, BRAVOTIXNavHostKt and BRAVOTIXScreenKt block classes appear.
 */
@JvmField val `_lambda$_245599263`: ComposableLambdaImpl = ComposableLambdaImpl(-245599263, false, `ComposableSingletons$MainActivityKt$$ExternalSyntheticLambda0`(29))

/**
 * `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1` first appears here with argument 1.
 * Across the whole file it receives each integer from 0 through 29 exactly once. Its argument 0
 * comes after 3, at `_lambda$_908272136`.
 */
@JvmField val `_lambda$_95017926`: ComposableLambdaImpl = ComposableLambdaImpl(-95017926, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(1))

@JvmField val `lambda$986790361`: ComposableLambdaImpl = ComposableLambdaImpl(986790361, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(2))

@JvmField val `lambda$830809819`: ComposableLambdaImpl = ComposableLambdaImpl(830809819, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(3))

@JvmField val `lambda$839293026`: ComposableLambdaImpl = ComposableLambdaImpl(839293026, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(5))

@JvmField val `lambda$761302755`: ComposableLambdaImpl = ComposableLambdaImpl(761302755, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(6))

/**
 * Argument 0 of `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0` comes after 5 and 6,
 * not first. Across the file this class receives each integer from 0 through 29 exactly once, and
 * 25 through 28 appear only after the BRAVOTIXNavHostKt values begin.
 */
@JvmField val `_lambda$_37517148`: ComposableLambdaImpl = ComposableLambdaImpl(-37517148, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(0))

/**
 * The second HoldViewKt block class follows the same pattern: argument 0 comes after 1, 2 and 3,
 * and 4 continues on the next field.
 */
@JvmField val `_lambda$_908272136`: ComposableLambdaImpl = ComposableLambdaImpl(-908272136, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(0))

@JvmField val `_lambda$_763449578`: ComposableLambdaImpl = ComposableLambdaImpl(-763449578, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(4))

@JvmField val `lambda$779511417`: ComposableLambdaImpl = ComposableLambdaImpl(779511417, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(5))

@JvmField val `lambda$623530875`: ComposableLambdaImpl = ComposableLambdaImpl(623530875, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(6))

@JvmField val `lambda$632014082`: ComposableLambdaImpl = ComposableLambdaImpl(632014082, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(7))

@JvmField val `lambda$1017589297`: ComposableLambdaImpl = ComposableLambdaImpl(1017589297, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(8))

@JvmField val `lambda$1443994276`: ComposableLambdaImpl = ComposableLambdaImpl(1443994276, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(9))

@JvmField val `_lambda$_821052746`: ComposableLambdaImpl = ComposableLambdaImpl(-821052746, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(10))

/**
 * Between `_lambda$_95017926` and `_lambda$_1506921429` the two HoldViewKt block classes alternate
 * in runs of one to four values, and each class keeps its own rising count. A field's position
 * therefore does not tell which class it uses; only its initializer does.
 */
@JvmField val `_lambda$_925237105`: ComposableLambdaImpl = ComposableLambdaImpl(-925237105, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(7))

@JvmField val `lambda$1005888529`: ComposableLambdaImpl = ComposableLambdaImpl(1005888529, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(8))

@JvmField val `_lambda$_1656318888`: ComposableLambdaImpl = ComposableLambdaImpl(-1656318888, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(11))

@JvmField val `_lambda$_690756071`: ComposableLambdaImpl = ComposableLambdaImpl(-690756071, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(12))

@JvmField val `_lambda$_239391680`: ComposableLambdaImpl = ComposableLambdaImpl(-239391680, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(9))

@JvmField val `lambda$663528898`: ComposableLambdaImpl = ComposableLambdaImpl(663528898, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(10))

@JvmField val `_lambda$_410828854`: ComposableLambdaImpl = ComposableLambdaImpl(-410828854, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(13))

@JvmField val `_lambda$_1876202279`: ComposableLambdaImpl = ComposableLambdaImpl(-1876202279, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(14))

@JvmField val `_lambda$_209663812`: ComposableLambdaImpl = ComposableLambdaImpl(-209663812, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(11))

@JvmField val `_lambda$_1183547342`: ComposableLambdaImpl = ComposableLambdaImpl(-1183547342, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(12))

@JvmField val `_lambda$_695500236`: ComposableLambdaImpl = ComposableLambdaImpl(-695500236, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(13))

@JvmField val `lambda$155827515`: ComposableLambdaImpl = ComposableLambdaImpl(155827515, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(15))

@JvmField val `_lambda$_1664174900`: ComposableLambdaImpl = ComposableLambdaImpl(-1664174900, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(16))

@JvmField val `lambda$142958075`: ComposableLambdaImpl = ComposableLambdaImpl(142958075, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(14))

@JvmField val `_lambda$_1988392647`: ComposableLambdaImpl = ComposableLambdaImpl(-1988392647, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(15))

@JvmField val `lambda$1265888402`: ComposableLambdaImpl = ComposableLambdaImpl(1265888402, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(17))

@JvmField val `_lambda$_1947270607`: ComposableLambdaImpl = ComposableLambdaImpl(-1947270607, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(18))

@JvmField val `_lambda$_1390751367`: ComposableLambdaImpl = ComposableLambdaImpl(-1390751367, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(16))

@JvmField val `lambda$55829499`: ComposableLambdaImpl = ComposableLambdaImpl(55829499, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(17))

@JvmField val `_lambda$_1911138110`: ComposableLambdaImpl = ComposableLambdaImpl(-1911138110, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(19))

/**
 * Three consecutive fields here carry arguments 18, 19 and 20 of the second HoldViewKt block
 * class.
 */
@JvmField val `_lambda$_1524926633`: ComposableLambdaImpl = ComposableLambdaImpl(-1524926633, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(18))

@JvmField val `_lambda$_323231104`: ComposableLambdaImpl = ComposableLambdaImpl(-323231104, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(19))

@JvmField val `_lambda$_479211646`: ComposableLambdaImpl = ComposableLambdaImpl(-479211646, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(20))

@JvmField val `_lambda$_470728439`: ComposableLambdaImpl = ComposableLambdaImpl(-470728439, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(20))

@JvmField val `_lambda$_548718710`: ComposableLambdaImpl = ComposableLambdaImpl(-548718710, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(21))

@JvmField val `_lambda$_1882890110`: ComposableLambdaImpl = ComposableLambdaImpl(-1882890110, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(21))

@JvmField val `lambda$1578718763`: ComposableLambdaImpl = ComposableLambdaImpl(1578718763, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(22))

@JvmField val `lambda$173527085`: ComposableLambdaImpl = ComposableLambdaImpl(173527085, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(23))

@JvmField val `_lambda$_296734924`: ComposableLambdaImpl = ComposableLambdaImpl(-296734924, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(22))

@JvmField val `_lambda$_999330763`: ComposableLambdaImpl = ComposableLambdaImpl(-999330763, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(23))

@JvmField val `_lambda$_644215921`: ComposableLambdaImpl = ComposableLambdaImpl(-644215921, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(24))

/**
 * Argument 24 is the last value of this class before the BRAVOTIXNavHostKt run starts. This class
 * resumes at 25 on `_lambda$_90923246`, and `ExternalSyntheticLambda1` resumes at 25 on
 * `_lambda$_1011063847`.
 */
@JvmField val `_lambda$_1506921429`: ComposableLambdaImpl = ComposableLambdaImpl(-1506921429, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(24))

/**
 * The BRAVOTIXNavHostKt block takes every integer from 0 through 29 once. Argument 0 is at
 * `_lambda$_828195609`, arguments 1 and 2 are at `_lambda$_1454578333` and `lambda$1892336997`,
 * and argument 3 is at `_lambda$_540466830`.
 */
@JvmField val `_lambda$_214570346`: ComposableLambdaImpl = ComposableLambdaImpl(-214570346, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(4))

/**
 * Apart from arguments 0 through 3, the BRAVOTIXNavHostKt block class receives its integers in
 * rising file order, from 4 just above to 29 at `lambda$561098405`, with values of other block
 * classes interleaved.
 */
@JvmField val `lambda$66978165`: ComposableLambdaImpl = ComposableLambdaImpl(66978165, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(5))

@JvmField val `lambda$1126874698`: ComposableLambdaImpl = ComposableLambdaImpl(1126874698, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(6))

@JvmField val `lambda$970894156`: ComposableLambdaImpl = ComposableLambdaImpl(970894156, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(7))

/**
 * This HoldViewKt field, argument 29 of `ExternalSyntheticLambda0`, sits among BRAVOTIXNavHostKt
 * fields. Searching by block class and integer finds it faster than reading in order.
 */
@JvmField val `lambda$901387092`: ComposableLambdaImpl = ComposableLambdaImpl(901387092, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(29))

@JvmField val `_lambda$_823441132`: ComposableLambdaImpl = ComposableLambdaImpl(-823441132, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(8))

/**
 * Argument 9 ends the first rising run of BRAVOTIXNavHostKt values, 4 through 9, which one
 * HoldViewKt field interrupts above. The count picks up at 10 on `lambda$1910864756`.
 */
@JvmField val `lambda$1105491094`: ComposableLambdaImpl = ComposableLambdaImpl(1105491094, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(9))

/**
 * The BRAVOTIXScreenKt `ExternalSyntheticLambda3` block takes every integer from 0 through 24 once.
 * Argument 0 is at `_lambda$_1209234311`.
 */
@JvmField val `_lambda$_54036178`: ComposableLambdaImpl = ComposableLambdaImpl(-54036178, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(1))

@JvmField val `_lambda$_540466830`: ComposableLambdaImpl = ComposableLambdaImpl(-540466830, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(3))

@JvmField val `lambda$1910864756`: ComposableLambdaImpl = ComposableLambdaImpl(1910864756, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(10))

/**
 * Leaving out argument 0, the BRAVOTIXScreenKt `ExternalSyntheticLambda3` values rise through the
 * file from 1 just above to 24 at `lambda$1339516098`, interleaved with the other block classes.
 */
@JvmField val `lambda$20368908`: ComposableLambdaImpl = ComposableLambdaImpl(20368908, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(2))

@JvmField val `lambda$1597599933`: ComposableLambdaImpl = ComposableLambdaImpl(1597599933, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(11))

@JvmField val `_lambda$_721683084`: ComposableLambdaImpl = ComposableLambdaImpl(-721683084, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(12))

@JvmField val `lambda$1349011362`: ComposableLambdaImpl = ComposableLambdaImpl(1349011362, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(13))

/**
 * After argument 14, thirteen fields pass before 15 arrives at `_lambda$_131432394`. None of those
 * thirteen continues the BRAVOTIXNavHostKt count.
 */
@JvmField val `_lambda$_2036164992`: ComposableLambdaImpl = ComposableLambdaImpl(-2036164992, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(14))

@JvmField val `_lambda$_802252050`: ComposableLambdaImpl = ComposableLambdaImpl(-802252050, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(3))

@JvmField val `_lambda$_33034633`: ComposableLambdaImpl = ComposableLambdaImpl(-33034633, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(4))

/**
 * The second HoldViewKt block class resumes here after its 24 at `_lambda$_644215921`. It takes 25
 * through 29 over the next fields, ending at `lambda$2006426132`.
 */
@JvmField val `_lambda$_1011063847`: ComposableLambdaImpl = ComposableLambdaImpl(-1011063847, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(25))

@JvmField val `lambda$346649419`: ComposableLambdaImpl = ComposableLambdaImpl(346649419, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(26))

/**
 * The first HoldViewKt block class resumes at 25 after the BRAVOTIXNavHostKt and BRAVOTIXScreenKt
 * values begin. 26 follows directly, and 27 and 28 come a few fields further down.
 */
@JvmField val `_lambda$_90923246`: ComposableLambdaImpl = ComposableLambdaImpl(-90923246, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(25))

@JvmField val `lambda$873341923`: ComposableLambdaImpl = ComposableLambdaImpl(873341923, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(26))

@JvmField val `lambda$1679519986`: ComposableLambdaImpl = ComposableLambdaImpl(1679519986, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(27))

@JvmField val `_lambda$_1189165768`: ComposableLambdaImpl = ComposableLambdaImpl(-1189165768, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(28))

/**
 * Argument 29 closes `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`, and no later
 * line uses that class.
 */
@JvmField val `lambda$2006426132`: ComposableLambdaImpl = ComposableLambdaImpl(2006426132, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda1`(29))

@JvmField val `_lambda$_1454578333`: ComposableLambdaImpl = ComposableLambdaImpl(-1454578333, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(1))

@JvmField val `lambda$1892336997`: ComposableLambdaImpl = ComposableLambdaImpl(1892336997, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(2))

@JvmField val `_lambda$_654505620`: ComposableLambdaImpl = ComposableLambdaImpl(-654505620, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(27))

/**
 * Argument 28 is the last line in file order that uses
 * `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`. After this, only the
 * BRAVOTIXNavHostKt and BRAVOTIXScreenKt block classes appear.
 */
@JvmField val `_lambda$_1436688387`: ComposableLambdaImpl = ComposableLambdaImpl(-1436688387, false, `ComposableSingletons$HoldViewKt$$ExternalSyntheticLambda0`(28))

@JvmField val `_lambda$_131432394`: ComposableLambdaImpl = ComposableLambdaImpl(-131432394, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(15))

@JvmField val `_lambda$_1245131528`: ComposableLambdaImpl = ComposableLambdaImpl(-1245131528, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(16))

@JvmField val `_lambda$_394359551`: ComposableLambdaImpl = ComposableLambdaImpl(-394359551, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(5))

@JvmField val `lambda$577274721`: ComposableLambdaImpl = ComposableLambdaImpl(577274721, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(17))

@JvmField val `lambda$1075831523`: ComposableLambdaImpl = ComposableLambdaImpl(1075831523, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(18))

@JvmField val `lambda$2125358378`: ComposableLambdaImpl = ComposableLambdaImpl(2125358378, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(6))

@JvmField val `_lambda$_1920330517`: ComposableLambdaImpl = ComposableLambdaImpl(-1920330517, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(7))

@JvmField val `lambda$1487905426`: ComposableLambdaImpl = ComposableLambdaImpl(1487905426, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(19))

@JvmField val `lambda$1601419210`: ComposableLambdaImpl = ComposableLambdaImpl(1601419210, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(20))

@JvmField val `lambda$971775114`: ComposableLambdaImpl = ComposableLambdaImpl(971775114, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(21))

@JvmField val `_lambda$_42476365`: ComposableLambdaImpl = ComposableLambdaImpl(-42476365, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(22))

@JvmField val `_lambda$_1965726795`: ComposableLambdaImpl = ComposableLambdaImpl(-1965726795, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(23))

@JvmField val `lambda$1607233596`: ComposableLambdaImpl = ComposableLambdaImpl(1607233596, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(8))

@JvmField val `lambda$645608381`: ComposableLambdaImpl = ComposableLambdaImpl(645608381, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(9))

/**
 * This is argument 24 of BRAVOTIXNavHostKt. Arguments 22 and 23 sit just above, separated from
 * this field by two BRAVOTIXScreenKt fields.
 */
@JvmField val `lambda$56208261`: ComposableLambdaImpl = ComposableLambdaImpl(56208261, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(24))

@JvmField val `_lambda$_837726650`: ComposableLambdaImpl = ComposableLambdaImpl(-837726650, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(25))

@JvmField val `lambda$1954142340`: ComposableLambdaImpl = ComposableLambdaImpl(1954142340, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(26))

@JvmField val `_lambda$_2107078563`: ComposableLambdaImpl = ComposableLambdaImpl(-2107078563, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(10))

@JvmField val `lambda$1436339580`: ComposableLambdaImpl = ComposableLambdaImpl(1436339580, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(11))

@JvmField val `_lambda$_1803171861`: ComposableLambdaImpl = ComposableLambdaImpl(-1803171861, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(27))

@JvmField val `lambda$1705797545`: ComposableLambdaImpl = ComposableLambdaImpl(1705797545, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(28))

@JvmField val `lambda$25387714`: ComposableLambdaImpl = ComposableLambdaImpl(25387714, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(12))

@JvmField val `_lambda$_828195609`: ComposableLambdaImpl = ComposableLambdaImpl(-828195609, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(0))

/**
 * Argument 29 closes the BRAVOTIXNavHostKt block class, right after its argument 0 on the previous
 * field. Every value from here to the end uses one of the two BRAVOTIXScreenKt block classes.
 */
@JvmField val `lambda$561098405`: ComposableLambdaImpl = ComposableLambdaImpl(561098405, false, `ComposableSingletons$BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(29))

@JvmField val `_lambda$_789985090`: ComposableLambdaImpl = ComposableLambdaImpl(-789985090, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(13))

/**
 * Argument 14 of `ExternalSyntheticLambda3` sits just before the first field of the other
 * BRAVOTIXScreenKt block class, and 15 continues at `lambda$1938029671`.
 */
@JvmField val `_lambda$_95338083`: ComposableLambdaImpl = ComposableLambdaImpl(-95338083, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(14))

/**
 * The BRAVOTIXScreenKt `ExternalSyntheticLambda0` block takes every integer from 0 through 18 once,
 * in scattered order. For example, argument 1 is at `lambda$591888997` and argument 2 is at
 * `_lambda$_994602674`.
 */
@JvmField val `_lambda$_1261776496`: ComposableLambdaImpl = ComposableLambdaImpl(-1261776496, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(0))

@JvmField val `_lambda$_994602674`: ComposableLambdaImpl = ComposableLambdaImpl(-994602674, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(2))

@JvmField val `lambda$1938029671`: ComposableLambdaImpl = ComposableLambdaImpl(1938029671, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(15))

@JvmField val `lambda$2071616582`: ComposableLambdaImpl = ComposableLambdaImpl(2071616582, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(16))

@JvmField val `_lambda$_1761963342`: ComposableLambdaImpl = ComposableLambdaImpl(-1761963342, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(6))

@JvmField val `lambda$1503832116`: ComposableLambdaImpl = ComposableLambdaImpl(1503832116, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(7))

@JvmField val `lambda$667806817`: ComposableLambdaImpl = ComposableLambdaImpl(667806817, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(8))

/**
 * Argument 10 is declared before 9, which comes at `_lambda$_25232400`. After that, 11 and 12
 * follow in order.
 */
@JvmField val `lambda$934980639`: ComposableLambdaImpl = ComposableLambdaImpl(934980639, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(10))

@JvmField val `_lambda$_427354312`: ComposableLambdaImpl = ComposableLambdaImpl(-427354312, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(17))

@JvmField val `_lambda$_293767401`: ComposableLambdaImpl = ComposableLambdaImpl(-293767401, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(18))

@JvmField val `_lambda$_25232400`: ComposableLambdaImpl = ComposableLambdaImpl(-25232400, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(9))

@JvmField val `_lambda$_731829006`: ComposableLambdaImpl = ComposableLambdaImpl(-731829006, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(11))

@JvmField val `_lambda$_1209234311`: ComposableLambdaImpl = ComposableLambdaImpl(-1209234311, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(0))

@JvmField val `lambda$584951034`: ComposableLambdaImpl = ComposableLambdaImpl(584951034, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(19))

@JvmField val `lambda$1901028079`: ComposableLambdaImpl = ComposableLambdaImpl(1901028079, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(12))

/**
 * This is argument 20 of `ExternalSyntheticLambda3`, placed between 12 and 13 of the other
 * BRAVOTIXScreenKt block class. The two classes share the BRAVOTIXScreenKt prefix, yet each counts
 * its arguments on its own.
 */
@JvmField val `lambda$897626230`: ComposableLambdaImpl = ComposableLambdaImpl(897626230, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(20))

@JvmField val `lambda$734487005`: ComposableLambdaImpl = ComposableLambdaImpl(734487005, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(13))

@JvmField val `_lambda$_1120468769`: ComposableLambdaImpl = ComposableLambdaImpl(-1120468769, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(14))

@JvmField val `lambda$1773565782`: ComposableLambdaImpl = ComposableLambdaImpl(1773565782, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(15))

/**
 * Argument 1 breaks the rising run that reached 15 just above. Arguments 3, 4 and 5 follow on the
 * next three fields, and 16 resumes at `_lambda$_1990495113`.
 */
@JvmField val `lambda$591888997`: ComposableLambdaImpl = ComposableLambdaImpl(591888997, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(1))

@JvmField val `_lambda$_1217572978`: ComposableLambdaImpl = ComposableLambdaImpl(-1217572978, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(3))

@JvmField val `_lambda$_1557043282`: ComposableLambdaImpl = ComposableLambdaImpl(-1557043282, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(4))

@JvmField val `_lambda$_71126774`: ComposableLambdaImpl = ComposableLambdaImpl(-71126774, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(5))

@JvmField val `_lambda$_1990495113`: ComposableLambdaImpl = ComposableLambdaImpl(-1990495113, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(16))

@JvmField val `_lambda$_891242162`: ComposableLambdaImpl = ComposableLambdaImpl(-891242162, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(21))

@JvmField val `_lambda$_655563987`: ComposableLambdaImpl = ComposableLambdaImpl(-655563987, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(22))

@JvmField val `_lambda$_448921510`: ComposableLambdaImpl = ComposableLambdaImpl(-448921510, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(17))

@JvmField val `lambda$1542966451`: ComposableLambdaImpl = ComposableLambdaImpl(1542966451, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(23))

/**
 * Argument 24 is the last value of the BRAVOTIXScreenKt `ExternalSyntheticLambda3` block class.
 * Arguments 21 through 24 are spread from `_lambda$_891242162` to this field.
 */
@JvmField val `lambda$1339516098`: ComposableLambdaImpl = ComposableLambdaImpl(1339516098, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda3`(24))

/**
 * This is the last declaration, so it is the last instance built when the class initializes. It
 * takes argument 18, closing the BRAVOTIXScreenKt `ExternalSyntheticLambda0` block class. Because
 * no initializer reads another field, moving declarations changes only the order in which
 * instances are created.
 */
@JvmField val `lambda$87337379`: ComposableLambdaImpl = ComposableLambdaImpl(87337379, false, `ComposableSingletons$BRAVOTIXScreenKt$$ExternalSyntheticLambda0`(18))
