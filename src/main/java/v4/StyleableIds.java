/*
 * Holds one hundred fifty-four public int arrays, ATTRS_001 to ATTRS_154, and no methods. Each
 * array is built once when the class initializes and is then read through its field. Every
 * non-empty array lists its values in strictly ascending order, so where both sizes occur, the
 * values below twenty million come before the larger ones. About a third of the arrays are empty.
 * Many values recur across arrays, yet each field has its own array object. Final fixes only the
 * field reference: elements stay writable, and a write through one field is seen by every reader
 * of that field.
 */
package v4;

/**
 * Attribute id arrays used when reading styled attributes, in declaration order.
 */
public final class StyleableIds {

    /**
     * 2130969099 sits at index 0 and 2130969101 at index 1. Inserting 2130969100 between them
     * keeps the ascending order but moves 2130969101 to index 2, so any reader that indexes this
     * array by position would then get the new value there.
     */
    public static final int[] ATTRS_001 = {
            2130969099, 2130969101
    };
    /**
     * Length zero, so a loop over it runs no times and reading index 0 throws
     * ArrayIndexOutOfBoundsException. The blank line inside the braces changes nothing; ATTRS_005
     * below is equally empty without it.
     */
    public static final int[] ATTRS_002 = {

    };
    /**
     * Its single value is also the first entry of ATTRS_044 and of ATTRS_077, but the three are
     * separate objects, so changing an element here leaves the other two untouched.
     */
    public static final int[] ATTRS_003 = {
            16842931
    };
    /**
     * The single value 16843071 also appears at index 9 in ATTRS_040 and at index 3 in ATTRS_143,
     * so its position depends on which array is read.
     */
    public static final int[] ATTRS_004 = {
            16843071
    };
    public static final int[] ATTRS_005 = {
    };
    public static final int[] ATTRS_006 = {
            2130968651, 2130968658, 2130968789, 2130969069, 2130969523, 2130969619
    };
    public static final int[] ATTRS_007 = {
            2130968978, 2130969102
    };
    public static final int[] ATTRS_008 = {

    };
    /**
     * Holds the same six values in the same order as ATTRS_129. Because they are distinct arrays,
     * ATTRS_009 == ATTRS_129 is false while Arrays.equals on the two returns true.
     */
    public static final int[] ATTRS_009 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_010 = {
            16842960, 16843161
    };
    public static final int[] ATTRS_011 = {
            16843161, 16843849, 16843850, 16843851
    };
    public static final int[] ATTRS_012 = {

    };
    /**
     * The run skips 2130969510, so index 2 holds 2130969511 rather than the first value plus two;
     * here a position cannot be computed from the first value.
     */
    public static final int[] ATTRS_013 = {
            2130969508, 2130969509, 2130969511, 2130969512
    };
    public static final int[] ATTRS_014 = {
            2130969205, 2130969206
    };
    public static final int[] ATTRS_015 = {
            16843033, 2130969499, 2130969607, 2130969608
    };
    public static final int[] ATTRS_016 = {
            16843074, 2130969604, 2130969605, 2130969606
    };
    public static final int[] ATTRS_017 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    public static final int[] ATTRS_018 = {

    };
    public static final int[] ATTRS_019 = {

    };
    /**
     * Thirteen consecutive values with no gaps, so index i holds 2130968628 + i; index 5 holds
     * 2130968633 and the last index, 12, holds 2130968640.
     */
    public static final int[] ATTRS_020 = {
            2130968628, 2130968629, 2130968630, 2130968631, 2130968632, 2130968633, 2130968634, 2130968635, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640
    };
    public static final int[] ATTRS_021 = {
            2130968652, 2130968662, 2130968664, 2130969084, 2130969289, 2130969361, 2130969678
    };
    public static final int[] ATTRS_022 = {

    };
    public static final int[] ATTRS_023 = {

    };
    public static final int[] ATTRS_024 = {

    };
    public static final int[] ATTRS_025 = {

    };
    public static final int[] ATTRS_026 = {
            2130968615
    };
    public static final int[] ATTRS_027 = {
            2130969421, 2130969465
    };
    public static final int[] ATTRS_028 = {

    };
    public static final int[] ATTRS_029 = {

    };
    public static final int[] ATTRS_030 = {
            2130968734, 2130968751, 2130968752, 2130968753, 2130969459, 2130969487, 2130969488
    };
    public static final int[] ATTRS_031 = {
            2130968773, 2130968774, 2130968775, 2130968776
    };
    public static final int[] ATTRS_032 = {
            2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770
    };
    public static final int[] ATTRS_033 = {

    };
    /**
     * Fourteen consecutive values, so an entry's index is its value minus 2130968857; for example,
     * 2130968864 is at index 7.
     */
    public static final int[] ATTRS_034 = {
            2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870
    };
    public static final int[] ATTRS_035 = {

    };
    public static final int[] ATTRS_036 = {
            2130969149, 2130969150
    };
    public static final int[] ATTRS_037 = {
            16843173, 16843551, 2130968616
    };
    public static final int[] ATTRS_038 = {
            16843015, 2130968703, 2130968710, 2130968711
    };
    public static final int[] ATTRS_039 = {

    };
    /**
     * The longest array here: fourteen smaller values first, then the larger ones. Its runs have
     * gaps, for example at 2130969036 and 2130969193, so an index cannot be found by subtracting
     * the first large value. It overlaps ATTRS_075 heavily but differs both ways; only ATTRS_075
     * has 2130969290.
     */
    public static final int[] ATTRS_040 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130968666, 2130968667, 2130968668, 2130968731, 2130968818, 2130968821, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969143, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969204
    };
    public static final int[] ATTRS_041 = {
            2130968823, 2130969407
    };
    public static final int[] ATTRS_042 = {

    };
    public static final int[] ATTRS_043 = {
            2130969133, 2130969513
    };
    public static final int[] ATTRS_044 = {
            16842931, 2130969146, 2130969147, 2130969148, 2130969193, 2130969202, 2130969203
    };
    /**
     * Thirty-two consecutive values with no gaps; 2130968902 minus 2130968871 is 31, which is the
     * last index.
     */
    public static final int[] ATTRS_045 = {
            2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968900, 2130968901, 2130968902
    };
    public static final int[] ATTRS_046 = {

    };
    public static final int[] ATTRS_047 = {
            2130968915, 2130969624, 2130969698
    };
    public static final int[] ATTRS_048 = {

    };
    public static final int[] ATTRS_049 = {
            2130968957, 2130968987, 2130969075, 2130969468, 2130969472
    };
    public static final int[] ATTRS_050 = {
            2130968669, 2130968670
    };
    public static final int[] ATTRS_051 = {

    };
    /**
     * Holds only the first value of ATTRS_050, at the same index 0; the second value of ATTRS_050,
     * 2130968670, has no counterpart here.
     */
    public static final int[] ATTRS_052 = {
            2130968669
    };
    /**
     * Thirty-nine consecutive values from 2130969297 through 2130969335, so index i holds
     * 2130969297 + i; 2130969316, for example, is at index 19.
     */
    public static final int[] ATTRS_053 = {
            2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335
    };
    public static final int[] ATTRS_054 = {
            2130969125, 2130969211
    };
    public static final int[] ATTRS_055 = {
            2130969043
    };
    public static final int[] ATTRS_056 = {
            2130969053
    };
    public static final int[] ATTRS_057 = {
            2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051
    };
    public static final int[] ATTRS_058 = {

    };
    public static final int[] ATTRS_059 = {
            2130969054
    };
    public static final int[] ATTRS_060 = {
            16843017, 16843264, 2130969057
    };
    public static final int[] ATTRS_061 = {
            16842755, 16842960, 16842961
    };
    /**
     * Equals ATTRS_061 without its middle value 16842960, so 16842961 moves from index 2 there to
     * index 1 here; a shared value does not keep its position across the two arrays.
     */
    public static final int[] ATTRS_062 = {
            16842755, 16842961
    };
    public static final int[] ATTRS_063 = {

    };
    public static final int[] ATTRS_064 = {
            16843173, 16844052
    };
    public static final int[] ATTRS_065 = {

    };
    public static final int[] ATTRS_066 = {
            2130969372, 2130969374, 2130969375
    };
    public static final int[] ATTRS_067 = {

    };
    public static final int[] ATTRS_068 = {

    };
    public static final int[] ATTRS_069 = {

    };
    public static final int[] ATTRS_070 = {

    };
    public static final int[] ATTRS_071 = {

    };
    public static final int[] ATTRS_072 = {

    };
    public static final int[] ATTRS_073 = {

    };
    public static final int[] ATTRS_074 = {

    };
    /**
     * Lacks 2130969182, which ATTRS_040 and ATTRS_111 contain, so the run that starts at
     * 2130969151 breaks after 2130969181 and resumes at 2130969183.
     */
    public static final int[] ATTRS_075 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968666, 2130968667, 2130968668, 2130968731, 2130968821, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969290, 2130969294, 2130969336, 2130969338
    };
    public static final int[] ATTRS_076 = {

    };
    public static final int[] ATTRS_077 = {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] ATTRS_078 = {
            16843436, 16843437
    };
    public static final int[] ATTRS_079 = {
            2130968760, 2130969095, 2130969096
    };
    /**
     * Sixteen consecutive values, so an entry's index is its value minus 2130969232; 2130969247 is
     * at index 15.
     */
    public static final int[] ATTRS_080 = {
            2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247
    };
    public static final int[] ATTRS_081 = {

    };
    public static final int[] ATTRS_082 = {
            2130968653, 2130968654, 2130968655, 2130968656
    };
    public static final int[] ATTRS_083 = {
            2130969266, 2130969267, 2130969268, 2130969269, 2130969270
    };
    public static final int[] ATTRS_084 = {
            16843296
    };
    public static final int[] ATTRS_085 = {

    };
    /**
     * Shares 2130969459 and 2130969488 with ATTRS_030, but its first value, 2130968733, is one
     * less than that array's first value. The two arrays therefore differ at index 0 and in
     * length, three values against seven.
     */
    public static final int[] ATTRS_086 = {
            2130968733, 2130969459, 2130969488
    };
    public static final int[] ATTRS_087 = {

    };
    public static final int[] ATTRS_088 = {

    };
    public static final int[] ATTRS_089 = {

    };
    /**
     * Same two values in the same order as ATTRS_091, and its second value is the only entry of
     * ATTRS_134; all three remain separate objects.
     */
    public static final int[] ATTRS_090 = {
            2130968710, 2130969675
    };
    public static final int[] ATTRS_091 = {
            2130968710, 2130969675
    };
    public static final int[] ATTRS_092 = {
            2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443
    };
    /**
     * Its two values are the first two of ATTRS_122, at the same indexes 0 and 1; ATTRS_122 adds
     * two larger values after them.
     */
    public static final int[] ATTRS_093 = {
            2130969460, 2130969463
    };
    /**
     * ATTRS_095 repeats these two values after one smaller value, so each shifts one place there:
     * 2130969210 is at index 1 here and at index 2 in ATTRS_095.
     */
    public static final int[] ATTRS_094 = {
            16844159, 2130969210
    };
    public static final int[] ATTRS_095 = {
            16842804, 16844159, 2130969210
    };
    public static final int[] ATTRS_096 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    public static final int[] ATTRS_097 = {

    };
    public static final int[] ATTRS_098 = {

    };
    public static final int[] ATTRS_099 = {
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344
    };
    public static final int[] ATTRS_100 = {
            2130968621, 2130968940, 2130969347, 2130969349, 2130969386, 2130969640
    };
    public static final int[] ATTRS_101 = {
            2130969364, 2130969367
    };
    public static final int[] ATTRS_102 = {
            2130968625, 2130968904, 2130969143, 2130969345, 2130969348, 2130969469
    };
    public static final int[] ATTRS_103 = {
            2130968921, 2130969144
    };
    public static final int[] ATTRS_104 = {
            2130969559, 2130969560, 2130969561
    };
    public static final int[] ATTRS_105 = {

    };
    public static final int[] ATTRS_106 = {
            2130968781, 2130969558
    };
    public static final int[] ATTRS_107 = {

    };
    public static final int[] ATTRS_108 = {
            16843126, 16843465, 2130969369
    };
    public static final int[] ATTRS_109 = {
            2130969507
    };
    /**
     * Ten consecutive values from 2130969256 to 2130969265. ATTRS_083 continues the sequence at
     * 2130969266, but as a separate array whose indexes start again at zero.
     */
    public static final int[] ATTRS_110 = {
            2130969256, 2130969257, 2130969258, 2130969259, 2130969260, 2130969261, 2130969262, 2130969263, 2130969264, 2130969265
    };
    /**
     * 16843551 also appears in ATTRS_037, 2130969182 in ATTRS_040 and 2130969348 in ATTRS_102.
     * Ascending order still puts the two smaller values first.
     */
    public static final int[] ATTRS_111 = {
            16842972, 16843551, 2130969182, 2130969348, 2130969680
    };
    public static final int[] ATTRS_112 = {
            2130969677
    };
    public static final int[] ATTRS_113 = {
            2130969371, 2130969377
    };
    public static final int[] ATTRS_114 = {

    };
    public static final int[] ATTRS_115 = {
            2130969648
    };
    public static final int[] ATTRS_116 = {
            2130969061, 2130969402, 2130969403, 2130969444, 2130969620
    };
    public static final int[] ATTRS_117 = {
            2130969103
    };
    public static final int[] ATTRS_118 = {
            2130968676
    };
    public static final int[] ATTRS_119 = {

    };
    public static final int[] ATTRS_120 = {
            2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485
    };
    /**
     * 2130968845 is absent, so entries up to index 4 equal 2130968840 plus the index, and later
     * entries equal that plus one; 2130968846 is at index 5.
     */
    public static final int[] ATTRS_121 = {
            2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850
    };
    public static final int[] ATTRS_122 = {
            2130969460, 2130969463, 2130969516, 2130969517
    };
    public static final int[] ATTRS_123 = {
            2130968707, 2130968812, 2130969448
    };
    public static final int[] ATTRS_124 = {

    };
    public static final int[] ATTRS_125 = {
            2130969491, 2130969492, 2130969493
    };
    public static final int[] ATTRS_126 = {

    };
    public static final int[] ATTRS_127 = {
            16842930, 16843126, 16843131, 16843362, 2130969410
    };
    public static final int[] ATTRS_128 = {
            16842960, 2130968822
    };
    public static final int[] ATTRS_129 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] ATTRS_130 = {
            16843161
    };
    public static final int[] ATTRS_131 = {
            2130968924
    };
    public static final int[] ATTRS_132 = {

    };
    public static final int[] ATTRS_133 = {

    };
    public static final int[] ATTRS_134 = {
            2130969675
    };
    public static final int[] ATTRS_135 = {
            16842754, 16842994, 16843087
    };
    /**
     * Twenty-five values from 2130969532 to 2130969557 with 2130969554 missing, so 2130969553 is
     * at index 21 and 2130969555 is at index 22.
     */
    public static final int[] ATTRS_136 = {
            2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969555, 2130969556, 2130969557
    };
    public static final int[] ATTRS_137 = {

    };
    public static final int[] ATTRS_138 = {
            2130969588
    };
    public static final int[] ATTRS_139 = {

    };
    public static final int[] ATTRS_140 = {
            16842804, 2130968967, 2130968968
    };
    public static final int[] ATTRS_141 = {
            2130968627, 2130968761, 2130968936
    };
    public static final int[] ATTRS_142 = {

    };
    public static final int[] ATTRS_143 = {
            16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968660
    };
    /**
     * Nine consecutive values from 16843552 to 16843560, then 16843770 and 16843840; the last of
     * these is also the final smaller value in ATTRS_040.
     */
    public static final int[] ATTRS_144 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840
    };
    public static final int[] ATTRS_145 = {

    };
    public static final int[] ATTRS_146 = {
            2130968822, 2130969428, 2130969429, 2130969430, 2130969431
    };
    public static final int[] ATTRS_147 = {
            16842752, 16842970, 2130969373, 2130969376, 2130969592
    };
    public static final int[] ATTRS_148 = {
            16842964, 2130968660, 2130968661
    };
    public static final int[] ATTRS_149 = {
            16842948
    };
    /**
     * 16842960 is also in ATTRS_010, ATTRS_061, ATTRS_096 and ATTRS_128, and 16842994 is also in
     * ATTRS_135; each array still holds its own copy of these values.
     */
    public static final int[] ATTRS_150 = {
            16842960, 16842994, 16842995
    };
    public static final int[] ATTRS_151 = {
            2130968624, 2130968970, 2130969058, 2130969059
    };
    /**
     * Two gap-free runs, four values from 2130968712 and seven from 2130969249, eleven in all, so
     * 2130969249 is at index 4.
     */
    public static final int[] ATTRS_152 = {
            2130968712, 2130968713, 2130968714, 2130968715, 2130969249, 2130969250, 2130969251, 2130969252, 2130969253, 2130969254, 2130969255
    };
    /**
     * Its three values end at 2130969651, one below the first value of ATTRS_154, yet the two runs
     * stay in separate arrays with their own indexes from zero.
     */
    public static final int[] ATTRS_153 = {
            2130969649, 2130969650, 2130969651
    };
    /**
     * Thirteen consecutive values, so index i holds 2130969652 + i; the last entry, 2130969664, is
     * at index 12.
     */
    public static final int[] ATTRS_154 = {
            2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663, 2130969664
    };

}
