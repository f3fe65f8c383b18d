/*
 * Holds a flat table of named integer constants and integer arrays that other code reads by name;
 * it has no methods and no instance state, so nothing runs here beyond static initialization. The
 * scalar constants are small values between 0 and 0x7c, many of them equal to each other. The
 * arrays hold larger values. In each array the high sixteen bits are either 0x0101 or 0x7f04. The
 * two kinds never interleave: every 0x0101 entry comes before every 0x7f04 entry, and each array
 * is in strictly ascending order with no repeats inside it. Readers only look values up, so no
 * call order is required.
 */
package app.res;

/**
 * Final, so nothing can subclass it, and every member is static; code reads the fields through the
 * class name rather than through an instance.
 */
public final class ResourceIds {
    /**
     * Each scalar here is a static final int set from a literal, so Java treats it as a
     * compile-time constant and copies its value into any class that uses it at compile time; if a
     * value here changes, those classes keep the old number until they are recompiled.
     */
    public static final int value1 = 0x0000000c;
    /**
     * Equal values are common: value2, value19, value20, value21, value27 and others are all 0.
     * Code that compares by value cannot tell such names apart, and two of them cannot both be
     * case labels in one switch, because duplicate case constants fail to compile.
     */
    public static final int value2 = 0x00000000;
    public static final int value3 = 0x00000001;
    public static final int value4 = 0x00000002;
    public static final int value5 = 0x00000007;
    public static final int value6 = 0x00000003;
    public static final int value7 = 0x00000009;
    public static final int value8 = 0x0000000a;
    public static final int value9 = 0x0000000d;
    public static final int value10 = 0x0000000e;
    public static final int value11 = 0x0000000f;
    public static final int value12 = 0x00000014;
    public static final int value13 = 0x00000011;
    public static final int value14 = 0x00000016;
    public static final int value15 = 0x00000019;
    public static final int value16 = 0x0000001b;
    public static final int value17 = 0x0000001a;
    public static final int value18 = 0x0000001c;
    /**
     * Three consecutive names, value19 to value21, all hold 0, so one could replace another in an
     * expression with no change in result, though they remain separate declarations.
     */
    public static final int value19 = 0x00000000;
    public static final int value20 = 0x00000000;
    public static final int value21 = 0x00000000;
    public static final int value22 = 0x00000002;
    public static final int value23 = 0x00000004;
    public static final int value24 = 0x00000003;
    public static final int value25 = 0x00000005;
    public static final int value26 = 0x00000002;
    public static final int value27 = 0x00000000;
    public static final int value28 = 0x00000001;
    public static final int value29 = 0x00000003;
    public static final int value30 = 0x00000004;
    public static final int value31 = 0x00000006;
    public static final int value32 = 0x00000005;
    public static final int value33 = 0x00000007;
    public static final int value34 = 0x00000002;
    public static final int value35 = 0x00000001;
    public static final int value36 = 0x00000003;
    public static final int value37 = 0x00000000;
    public static final int value38 = 0x00000001;
    public static final int value39 = 0x00000002;
    public static final int value40 = 0x00000003;
    public static final int value41 = 0x00000000;
    public static final int value42 = 0x00000001;
    public static final int value43 = 0x00000002;
    public static final int value44 = 0x00000003;
    public static final int value45 = 0x00000004;
    public static final int value46 = 0x00000006;
    public static final int value47 = 0x00000005;
    /**
     * The numeric suffix of a name says nothing about its size: value52 is 0x75 while value53 is
     * 0x72, and value56 (0x77) comes before value57 (0x76), so sorting by name does not sort by
     * value.
     */
    public static final int value48 = 0x00000001;
    public static final int value49 = 0x0000000a;
    public static final int value50 = 0x00000003;
    public static final int value51 = 0x00000000;
    public static final int value52 = 0x00000075;
    public static final int value53 = 0x00000072;
    public static final int value54 = 0x00000073;
    public static final int value55 = 0x00000074;
    public static final int value56 = 0x00000077;
    public static final int value57 = 0x00000076;
    public static final int value58 = 0x00000078;
    public static final int value59 = 0x00000079;
    public static final int value60 = 0x0000007a;
    /**
     * value61 is 0x7c, which is 124, the largest scalar in the table; value66 at 0x7b comes just
     * below it but is declared later.
     */
    public static final int value61 = 0x0000007c;
    public static final int value62 = 0x00000001;
    public static final int value63 = 0x00000002;
    public static final int value64 = 0x00000000;
    public static final int value65 = 0x00000001;
    public static final int value66 = 0x0000007b;
    public static final int value67 = 0x00000005;
    public static final int value68 = 0x00000002;
    public static final int value69 = 0x00000003;
    public static final int value70 = 0x00000004;
    public static final int value71 = 0x00000000;
    public static final int value72 = 0x00000006;
    public static final int value73 = 0x00000007;
    public static final int value74 = 0x00000008;
    public static final int value75 = 0x00000000;
    public static final int value76 = 0x00000004;
    public static final int value77 = 0x00000004;
    public static final int value78 = 0x00000002;
    public static final int value79 = 0x00000003;
    public static final int value80 = 0x00000000;
    public static final int value81 = 0x00000000;
    public static final int value82 = 0x00000005;
    public static final int value83 = 0x00000001;
    public static final int value84 = 0x00000001;
    public static final int value85 = 0x00000002;
    public static final int value86 = 0x00000003;
    public static final int value87 = 0x00000003;
    public static final int value88 = 0x00000005;
    public static final int value89 = 0x00000007;
    public static final int value90 = 0x00000008;
    /**
     * value91 is 0x54, which is 84, much larger than the values declared around it; neighbours
     * value90 and value92 are 8 and 9.
     */
    public static final int value91 = 0x00000054;
    public static final int value92 = 0x00000009;
    public static final int value93 = 0x0000000a;
    public static final int value94 = 0x0000000e;
    public static final int value95 = 0x00000001;
    public static final int value96 = 0x0000000b;
    public static final int value97 = 0x0000000c;
    public static final int value98 = 0x0000000d;
    public static final int value99 = 0x00000000;
    public static final int value100 = 0x0000000f;
    public static final int value101 = 0x00000010;
    public static final int value102 = 0x00000011;
    public static final int value103 = 0x00000012;
    public static final int value104 = 0x00000013;
    public static final int value105 = 0x00000015;
    public static final int value106 = 0x00000014;
    public static final int value107 = 0x00000016;
    public static final int value108 = 0x00000007;
    public static final int value109 = 0x00000005;
    public static final int value110 = 0x00000008;
    public static final int value111 = 0x00000002;
    public static final int value112 = 0x00000000;
    public static final int value113 = 0x00000000;
    public static final int value114 = 0x00000002;
    public static final int value115 = 0x00000001;
    public static final int value116 = 0x00000000;
    public static final int value117 = 0x00000001;
    public static final int value118 = 0x00000004;
    public static final int value119 = 0x00000003;
    public static final int value120 = 0x00000005;
    public static final int value121 = 0x00000007;
    public static final int value122 = 0x00000006;
    public static final int value123 = 0x00000008;
    public static final int value124 = 0x00000009;
    public static final int value125 = 0x0000000b;
    public static final int value126 = 0x00000010;
    public static final int value127 = 0x0000000e;
    public static final int value128 = 0x0000000b;
    public static final int value129 = 0x0000000f;
    public static final int value130 = 0x00000001;
    public static final int value131 = 0x00000002;
    public static final int value132 = 0x00000004;
    public static final int value133 = 0x00000003;
    public static final int value134 = 0x00000004;
    public static final int value135 = 0x00000001;
    public static final int value136 = 0x00000000;
    public static final int value137 = 0x00000002;
    public static final int value138 = 0x00000003;
    public static final int value139 = 0x00000006;
    public static final int value140 = 0x00000004;
    public static final int value141 = 0x00000007;
    public static final int value142 = 0x00000008;
    public static final int value143 = 0x0000000b;
    public static final int value144 = 0x00000009;
    public static final int value145 = 0x0000000c;
    public static final int value146 = 0x0000000d;
    public static final int value147 = 0x00000004;
    public static final int value148 = 0x00000001;
    public static final int value149 = 0x00000002;
    public static final int value150 = 0x00000003;
    public static final int value151 = 0x00000005;
    public static final int value152 = 0x00000006;
    public static final int value153 = 0x00000007;
    /**
     * value155 is declared before value154; declaration order has no effect on static final
     * literals. value155 holds 8, the same as value157 and value110.
     */
    public static final int value155 = 0x00000008;
    public static final int value154 = 0x00000009;
    public static final int value156 = 0x0000000a;
    public static final int value157 = 0x00000008;
    public static final int value158 = 0x0000000f;
    public static final int value159 = 0x0000000c;
    public static final int value160 = 0x0000000d;
    public static final int value161 = 0x0000000e;
    public static final int value162 = 0x00000000;
    public static final int value163 = 0x00000002;
    public static final int value164 = 0x00000004;
    public static final int value165 = 0x00000003;
    public static final int value166 = 0x00000005;
    public static final int value167 = 0x00000006;
    public static final int value168 = 0x0000000d;
    public static final int value169 = 0x0000000a;
    public static final int value170 = 0x00000009;
    public static final int value171 = 0x0000000b;
    public static final int value172 = 0x0000000f;
    public static final int value173 = 0x0000000e;
    public static final int value174 = 0x00000010;
    public static final int value175 = 0x00000013;
    public static final int value176 = 0x00000012;
    public static final int value177 = 0x00000014;
    public static final int value178 = 0x00000015;
    public static final int value179 = 0x00000016;
    public static final int value180 = 0x00000017;
    public static final int value181 = 0x00000002;
    public static final int value182 = 0x00000005;
    public static final int value183 = 0x0000001a;
    public static final int value184 = 0x00000019;
    public static final int value185 = 0x0000001b;
    public static final int value186 = 0x0000001d;
    public static final int value187 = 0x0000001c;
    public static final int value188 = 0x00000004;
    public static final int value189 = 0x00000000;
    public static final int value190 = 0x00000000;
    public static final int value191 = 0x00000002;
    public static final int value192 = 0x00000000;
    public static final int value193 = 0x00000001;
    public static final int value194 = 0x00000018;
    public static final int value195 = 0x00000006;
    public static final int value196 = 0x00000007;
    public static final int value197 = 0x0000000b;
    public static final int value198 = 0x0000000a;
    public static final int value199 = 0x00000000;
    public static final int value200 = 0x0000000d;
    public static final int value201 = 0x00000008;
    public static final int value202 = 0x00000001;
    public static final int value203 = 0x0000000c;
    public static final int value204 = 0x00000011;
    public static final int value205 = 0x00000012;
    public static final int value206 = 0x00000006;
    public static final int value207 = 0x00000002;
    public static final int value208 = 0x0000000c;
    public static final int value209 = 0x00000001;
    public static final int value210 = 0x0000000c;
    public static final int value211 = 0x0000000d;
    public static final int value212 = 0x0000000e;
    public static final int value213 = 0x00000000;
    public static final int value214 = 0x00000011;
    public static final int value215 = 0x00000009;
    public static final int value216 = 0x00000007;
    public static final int value217 = 0x00000005;
    public static final int value218 = 0x00000000;
    public static final int value219 = 0x0000000a;
    public static final int value220 = 0x00000003;
    public static final int value221 = 0x00000001;

    /**
     * Arrays are not compile-time constants. Each one is built when the class is first
     * initialized, and readers share that single object. This one has 29 entries, valid indices 0
     * to 28, all with the 0x7f04 prefix and in ascending order.
     */
    public static final int[] styleable1 = {
            0x7f04004d,
            0x7f04004e,
            0x7f04004f,
            0x7f0400d4,
            0x7f0400d5,
            0x7f0400d6,
            0x7f0400d7,
            0x7f0400d8,
            0x7f0400d9,
            0x7f0400f7,
            0x7f04010f,
            0x7f040110,
            0x7f040144,
            0x7f04017c,
            0x7f040181,
            0x7f040188,
            0x7f040189,
            0x7f04018b,
            0x7f040198,
            0x7f0401a5,
            0x7f040219,
            0x7f040263,
            0x7f040284,
            0x7f040298,
            0x7f040299,
            0x7f0402ee,
            0x7f0402f1,
            0x7f040343,
            0x7f04034d
    };

    /**
     * A one-element array: index 0 is the only valid position, and length is 1. Its single value
     * 0x010100b3 is also the first entry of styleable25.
     */
    public static final int[] styleable2 = {0x010100b3};
    public static final int[] styleable3 = {0x0101013f};
    /**
     * Zero length: a for-each over it runs no iterations, and reading index 0 throws
     * ArrayIndexOutOfBoundsException, so any code that reads element 0 must check length first.
     */
    public static final int[] styleable4 = {};

    /**
     * Six entries. Five of them, 0x7f04004d, 0x7f04004e, 0x7f04017c, 0x7f0402f1 and 0x7f04034d,
     * also appear in styleable1; only 0x7f0400ab is new.
     */
    public static final int[] styleable5 = {
            0x7f04004d,
            0x7f04004e,
            0x7f0400ab,
            0x7f04017c,
            0x7f0402f1,
            0x7f04034d
    };

    /**
     * Two 0x7f04 entries in ascending order; neither value appears in any other array here.
     */
    public static final int[] styleable6 = {0x7f040154, 0x7f040199};

    /**
     * Eight entries. The single 0x0101 value comes at index 0 and the seven 0x7f04 values follow,
     * which keeps the whole array ascending.
     */
    public static final int[] styleable7 = {
            0x010100f2,
            0x7f040076,
            0x7f040077,
            0x7f04020e,
            0x7f04020f,
            0x7f04025c,
            0x7f0402c5,
            0x7f0402cb
    };

    /**
     * Same six values in the same order as styleable35, but the two are separate objects.
     * Comparing them with == gives false, while java.util.Arrays.equals gives true.
     */
    public static final int[] styleable8 = {
            0x0101011c,
            0x01010194,
            0x01010195,
            0x01010196,
            0x0101030c,
            0x0101030d
    };

    /**
     * Two 0x0101 entries. Its second value 0x01010199 also appears in styleable10 and is the only
     * entry of styleable36.
     */
    public static final int[] styleable9 = {
            0x010100d0,
            0x01010199
    };

    /**
     * Four entries, starting with the shared value 0x01010199. The last three, 0x01010449 to
     * 0x0101044b, are consecutive.
     */
    public static final int[] styleable10 = {
            0x01010199,
            0x01010449,
            0x0101044a,
            0x0101044b
    };

    /**
     * Same shape as styleable12: one 0x0101 entry at index 0, then three 0x7f04 entries in
     * ascending order.
     */
    public static final int[] styleable11 = {
            0x01010119,
            0x7f0402e0,
            0x7f040341,
            0x7f040342
    };

    /**
     * Four entries. 0x01010142 at index 0 is also in styleable37. The three consecutive values
     * 0x7f04033e to 0x7f040340 that follow appear nowhere else.
     */
    public static final int[] styleable12 = {
            0x01010142,
            0x7f04033e,
            0x7f04033f,
            0x7f040340
    };

    /**
     * Seven entries, all with the 0x0101 prefix. Its first value 0x01010034 is also the first
     * entry of styleable14.
     */
    public static final int[] styleable13 = {
            0x01010034,
            0x0101016d,
            0x0101016e,
            0x0101016f,
            0x01010170,
            0x01010392,
            0x01010393
    };

    /**
     * Twenty-one entries, indices 0 to 20. The last four, 0x7f04016c, 0x7f040174, 0x7f04031b and
     * 0x7f040336, are also the last four of styleable38.
     */
    public static final int[] styleable14 = {
            0x01010034,
            0x7f040047,
            0x7f040048,
            0x7f040049,
            0x7f04004a,
            0x7f04004b,
            0x7f04011d,
            0x7f04011e,
            0x7f04011f,
            0x7f040120,
            0x7f040122,
            0x7f040123,
            0x7f040124,
            0x7f040125,
            0x7f040169,
            0x7f04016c,
            0x7f040174,
            0x7f0401c6,
            0x7f040208,
            0x7f04031b,
            0x7f040336
    };

    /**
     * The largest array, with 125 entries and valid indices 0 to 124: two 0x0101 values, then 123
     * in the 0x7f04 range, all ascending. Inserting a value keeps the ordering rule only if it
     * goes at its sorted position, and doing so moves the index of every later entry up by one.
     */
    public static final int[] styleable15 = {
            0x01010057,
            0x010100ae,
            0x7f040000,
            0x7f040001,
            0x7f040002,
            0x7f040003,
            0x7f040004,
            0x7f040005,
            0x7f040006,
            0x7f040007,
            0x7f040008,
            0x7f040009,
            0x7f04000a,
            0x7f04000b,
            0x7f04000c,
            0x7f04000e,
            0x7f04000f,
            0x7f040010,
            0x7f040011,
            0x7f040012,
            0x7f040013,
            0x7f040014,
            0x7f040015,
            0x7f040016,
            0x7f040017,
            0x7f040018,
            0x7f040019,
            0x7f04001a,
            0x7f04001b,
            0x7f04001c,
            0x7f04001d,
            0x7f04001e,
            0x7f040021,
            0x7f040028,
            0x7f040029,
            0x7f04002a,
            0x7f04002b,
            0x7f040046,
            0x7f04005e,
            0x7f04006f,
            0x7f040070,
            0x7f040071,
            0x7f040072,
            0x7f040073,
            0x7f040079,
            0x7f04007a,
            0x7f040086,
            0x7f04008b,
            0x7f0400b1,
            0x7f0400bb,
            0x7f0400be,
            0x7f0400bf,
            0x7f0400c0,
            0x7f0400c1,
            0x7f0400c2,
            0x7f0400c3,
            0x7f0400c4,
            0x7f0400cb,
            0x7f0400e1,
            0x7f040105,
            0x7f04010a,
            0x7f04010b,
            0x7f040116,
            0x7f040118,
            0x7f040127,
            0x7f040128,
            0x7f040140,
            0x7f040141,
            0x7f040143,
            0x7f040188,
            0x7f040197,
            0x7f04020a,
            0x7f04020b,
            0x7f04020c,
            0x7f04020d,
            0x7f040210,
            0x7f040211,
            0x7f040212,
            0x7f040213,
            0x7f040214,
            0x7f040215,
            0x7f040216,
            0x7f040217,
            0x7f040218,
            0x7f040271,
            0x7f040272,
            0x7f040273,
            0x7f040283,
            0x7f040285,
            0x7f04029c,
            0x7f04029d,
            0x7f04029e,
            0x7f04029f,
            0x7f0402b7,
            0x7f0402ba,
            0x7f0402bc,
            0x7f0402bd,
            0x7f0402dd,
            0x7f0402de,
            0x7f0402fb,
            0x7f040326,
            0x7f040327,
            0x7f040328,
            0x7f040329,
            0x7f04032b,
            0x7f04032c,
            0x7f04032d,
            0x7f04032e,
            0x7f040332,
            0x7f040333,
            0x7f04034f,
            0x7f040350,
            0x7f040351,
            0x7f040352,
            0x7f040372,
            0x7f04037a,
            0x7f04037b,
            0x7f04037c,
            0x7f04037d,
            0x7f04037e,
            0x7f04037f,
            0x7f040380,
            0x7f040381,
            0x7f040382,
            0x7f040383
    };

    /**
     * Single entry, so length is 1 and index 0 is its only valid position.
     */
    public static final int[] styleable16 = {0x7f040030};
    /**
     * Three entries. 0x010101a5 at index 0 also opens styleable23, and the 0x7f04 value comes
     * last, so the array stays ascending.
     */
    public static final int[] styleable17 = {0x010101a5, 0x0101031f, 0x7f040031};
    /**
     * Four entries: one 0x0101 value, then three 0x7f04 values in ascending order.
     */
    public static final int[] styleable18 = {0x01010107, 0x7f040074, 0x7f04007b, 0x7f04007c};
    /**
     * Eight entries, all in the 0x7f04 range; with no 0x0101 prefix present, the ascending rule
     * applies to these values alone.
     */
    public static final int[] styleable19 = {0x7f040038, 0x7f040039, 0x7f040052, 0x7f0400b0, 0x7f040121, 0x7f040179, 0x7f0402dc, 0x7f04033a};
    /**
     * Six consecutive values, 0x7f04016d to 0x7f040172, so the entry at index i is 0x7f04016d plus
     * i; for example, index 3 gives 0x7f040170.
     */
    public static final int[] styleable20 = {0x7f04016d, 0x7f04016e, 0x7f04016f, 0x7f040170, 0x7f040171, 0x7f040172};
    /**
     * Ten entries: five 0x0101 values, then five 0x7f04 values. 0x7f040174 also appears in
     * styleable14 and styleable38.
     */
    public static final int[] styleable21 = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f04016b, 0x7f040173, 0x7f040174, 0x7f040175, 0x7f040366};

    /**
     * Twelve entries, all 0x0101, valid indices 0 to 11. The last four, 0x01010510 to 0x01010513,
     * are consecutive.
     */
    public static final int[] styleable22 = {
            0x0101019d,
            0x0101019e,
            0x010101a1,
            0x010101a2,
            0x010101a3,
            0x010101a4,
            0x01010201,
            0x0101020b,
            0x01010510,
            0x01010511,
            0x01010512,
            0x01010513
    };

    /**
     * Two entries. 0x010101a5 also starts styleable17, and 0x01010514 is one above the last value
     * of styleable22.
     */
    public static final int[] styleable23 = {0x010101a5, 0x01010514};
    /**
     * Nine entries. 0x7f040110 also appears in styleable1; the 0x0101 values fill indices 0 to 4.
     */
    public static final int[] styleable24 = {0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f040110, 0x7f040117, 0x7f040242, 0x7f0402c0};
    /**
     * Four 0x0101 entries; its first, 0x010100b3, is the single value of styleable2.
     */
    public static final int[] styleable25 = {0x010100b3, 0x010100f4, 0x010100f5, 0x01010181};
    /**
     * Two consecutive entries, 0x010102ac and 0x010102ad.
     */
    public static final int[] styleable26 = {0x010102ac, 0x010102ad};
    /**
     * Six 0x0101 entries. Five of them also appear in styleable28, though at different indices
     * there.
     */
    public static final int[] styleable27 = {0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0};
    /**
     * Twenty-three entries: thirteen 0x0101 values at indices 0 to 12, then ten 0x7f04 values at
     * indices 13 to 22.
     */
    public static final int[] styleable28 = {0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f04000d, 0x7f04001f, 0x7f040020, 0x7f040032, 0x7f0400d3, 0x7f040192, 0x7f040193, 0x7f040266, 0x7f0402bf, 0x7f040353};
    /**
     * Nine entries. Seven are 0x0101 values, with 0x0101012c to 0x01010131 consecutive, and two
     * 0x7f04 values close the array.
     */
    public static final int[] styleable29 = {0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f040295, 0x7f0402ec};
    /**
     * Three entries; 0x01010176 also appears in styleable34.
     */
    public static final int[] styleable30 = {0x01010176, 0x010102c9, 0x7f04026c};
    /**
     * Single entry in the 0x7f04 range.
     */
    public static final int[] styleable31 = {0x7f0402e3};
    /**
     * Two 0x7f04 entries.
     */
    public static final int[] styleable32 = {0x7f04026d, 0x7f040270};
    /**
     * Seventeen entries, four 0x0101 values then thirteen 0x7f04 values. 0x010100da at index 0 is
     * also in styleable40.
     */
    public static final int[] styleable33 = {0x010100da, 0x0101011f, 0x01010220, 0x01010264, 0x7f0400a4, 0x7f0400cc, 0x7f0400fe, 0x7f04017a, 0x7f040194, 0x7f0401c7, 0x7f04029a, 0x7f04029b, 0x7f0402b5, 0x7f0402b6, 0x7f0402ed, 0x7f0402f2, 0x7f040373};
    /**
     * Five entries, four 0x0101 values then one. 0x7f040284 is also in styleable1 and styleable39.
     */
    public static final int[] styleable34 = {0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f040284};
    /**
     * Repeats the contents of styleable8 in a separate array object.
     */
    public static final int[] styleable35 = {0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d};
    /**
     * Single entry, 0x01010199, the value also found in styleable9 and styleable10.
     */
    public static final int[] styleable36 = {0x01010199};
    /**
     * Fourteen entries, three 0x0101 values at indices 0 to 2, then eleven 0x7f04 values.
     */
    public static final int[] styleable37 = {0x01010124, 0x01010125, 0x01010142, 0x7f0402c4, 0x7f0402df, 0x7f0402f7, 0x7f0402f8, 0x7f0402fc, 0x7f04033b, 0x7f04033c, 0x7f04033d, 0x7f040361, 0x7f040362, 0x7f040363};
    /**
     * Sixteen entries, twelve 0x0101 values at indices 0 to 11, then four 0x7f04 values that match
     * the last four of styleable14.
     */
    public static final int[] styleable38 = {0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f04016c, 0x7f040174, 0x7f04031b, 0x7f040336};
    /**
     * Thirty entries, the second largest array, indices 0 to 29. It shares 0x7f0400d4 to
     * 0x7f0400d9, 0x7f040219, 0x7f040284, 0x7f0402ee and 0x7f040343 with styleable1.
     */
    public static final int[] styleable39 = {0x010100af, 0x01010140, 0x7f040075, 0x7f0400ac, 0x7f0400ad, 0x7f0400d4, 0x7f0400d5, 0x7f0400d6, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9, 0x7f040219, 0x7f04021a, 0x7f04021f, 0x7f040245, 0x7f040261, 0x7f040262, 0x7f040284, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f040343, 0x7f040345, 0x7f040346, 0x7f040347, 0x7f040348, 0x7f040349, 0x7f04034a, 0x7f04034b, 0x7f04034c};
    /**
     * Five entries. 0x01010000 at index 0 is the smallest value held by any array here.
     */
    public static final int[] styleable40 = {0x01010000, 0x010100da, 0x7f04026e, 0x7f04026f, 0x7f040339};
    /**
     * Three entries: one 0x0101 value, then the two consecutive values 0x7f040050 and 0x7f040051.
     */
    public static final int[] styleable41 = {0x010100d4, 0x7f040050, 0x7f040051};
    /**
     * Three 0x0101 entries. 0x010100d0 is shared with styleable9, styleable27 and styleable28, and
     * 0x010100f2 is also in styleable7.
     */
    public static final int[] styleable42 = {0x010100d0, 0x010100f2, 0x010100f3};

}
