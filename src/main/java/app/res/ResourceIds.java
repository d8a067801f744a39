/*
 * Holds integer resource ID constants in static nested classes, one class per resource kind, and
 * none of these classes can be instantiated. In each class except StyleableIds, every ID shares
 * one hex prefix, such as 0x7f04 in AttrIds or 0x7f09 in ViewIds. StyleableIds mixes int[] arrays
 * of attribute IDs with small int constants. The static final int fields with literal values are
 * compile-time constants, so classes that use them compile the number in and must be rebuilt when
 * a value changes, while the arrays are read at run time.
 */
package app.res;

/**
 * 资源 ID
 */
public final class ResourceIds {

    /**
     * The private constructor blocks instantiation, and every nested class repeats the same
     * pattern.
     */
    private ResourceIds() { }

    /**
     * Attribute IDs, all with the 0x7f04 prefix. Every one except attrR reappears in a
     * StyleableIds array, but the arrays repeat the numbers as literals rather than referring to
     * these fields, so changing a value here leaves the array copy unchanged.
     */
    public static final class AttrIds {
        private AttrIds() { }

        public static final int attrA = 0x7f04002e;
        public static final int attrB = 0x7f04017d;
        public static final int attrC = 0x7f04017e;
        public static final int attrD = 0x7f04017f;
        public static final int attrE = 0x7f040180;
        public static final int attrF = 0x7f040181;
        public static final int attrG = 0x7f040199;
        public static final int attrH = 0x7f04019b;
        public static final int attrI = 0x7f04019c;
        public static final int attrJ = 0x7f04019d;
        public static final int attrK = 0x7f04019e;
        public static final int attrL = 0x7f04019f;
        public static final int attrM = 0x7f0401a0;
        public static final int attrN = 0x7f0401a2;
        public static final int attrO = 0x7f0401a3;
        public static final int attrP = 0x7f0401a4;
        public static final int attrQ = 0x7f0401f7;
        /**
         * attrR is the only attribute here that no StyleableIds array contains.
         */
        public static final int attrR = 0x7f0402e1;
        public static final int attrS = 0x7f0402e6;
        public static final int attrT = 0x7f040326;
        public static final int attrU = 0x7f040335;
        public static final int attrV = 0x7f0403d2;

    }

    /**
     * Color IDs with the 0x7f06 prefix; colorA and colorB are consecutive, while colorC and colorD
     * stand apart.
     */
    public static final class ColorIds {
        private ColorIds() { }

        public static final int colorA = 0x7f0601a1;
        public static final int colorB = 0x7f0601a2;
        public static final int colorC = 0x7f0601b2;
        public static final int colorD = 0x7f0601bc;

    }

    /**
     * Dimension IDs with the 0x7f07 prefix, listed out of numeric order: dimenN through dimenZ run
     * consecutively from 0x7f0701ce to 0x7f0701da, and dimenUpperA and dimenUpperB, though placed
     * first, continue that run at 0x7f0701db and 0x7f0701dc.
     */
    public static final class DimenIds {
        private DimenIds() { }

        public static final int dimenUpperA = 0x7f0701db;
        public static final int dimenUpperB = 0x7f0701dc;
        /**
         * dimenA through dimenG form one consecutive run from 0x7f070082 to 0x7f070088.
         */
        public static final int dimenA = 0x7f070082;
        public static final int dimenB = 0x7f070083;
        public static final int dimenC = 0x7f070084;
        public static final int dimenD = 0x7f070085;
        public static final int dimenE = 0x7f070086;
        public static final int dimenF = 0x7f070087;
        public static final int dimenG = 0x7f070088;
        public static final int dimenH = 0x7f0700bc;
        public static final int dimenI = 0x7f0700bd;
        public static final int dimenJ = 0x7f0700be;
        public static final int dimenK = 0x7f0700c7;
        public static final int dimenL = 0x7f0700c8;
        public static final int dimenM = 0x7f0700c9;
        public static final int dimenN = 0x7f0701ce;
        public static final int dimenO = 0x7f0701cf;
        public static final int dimenP = 0x7f0701d0;
        public static final int dimenQ = 0x7f0701d1;
        public static final int dimenR = 0x7f0701d2;
        public static final int dimenS = 0x7f0701d3;
        public static final int dimenT = 0x7f0701d4;
        public static final int dimenU = 0x7f0701d5;
        public static final int dimenV = 0x7f0701d6;
        public static final int dimenW = 0x7f0701d7;
        public static final int dimenX = 0x7f0701d8;
        public static final int dimenY = 0x7f0701d9;
        public static final int dimenZ = 0x7f0701da;

    }

    /**
     * Drawable IDs: twelve consecutive values from 0x7f0801f2 through 0x7f0801fd.
     */
    public static final class DrawableIds {
        private DrawableIds() { }

        public static final int drawableA = 0x7f0801f2;
        public static final int drawableB = 0x7f0801f3;
        public static final int drawableC = 0x7f0801f4;
        public static final int drawableD = 0x7f0801f5;
        public static final int drawableE = 0x7f0801f6;
        public static final int drawableF = 0x7f0801f7;
        public static final int drawableG = 0x7f0801f8;
        public static final int drawableH = 0x7f0801f9;
        public static final int drawableI = 0x7f0801fa;
        public static final int drawableJ = 0x7f0801fb;
        public static final int drawableK = 0x7f0801fc;
        public static final int drawableL = 0x7f0801fd;

    }

    /**
     * View IDs with the 0x7f09 prefix, declared out of value order: viewA through viewZ run
     * consecutively from 0x7f090018 to 0x7f090031, and viewUpperA through viewUpperG continue that
     * run at 0x7f090032 to 0x7f090038.
     */
    public static final class ViewIds {
        private ViewIds() { }

        public static final int viewUpperA = 0x7f090032;
        public static final int viewUpperB = 0x7f090033;
        public static final int viewUpperC = 0x7f090034;
        public static final int viewUpperD = 0x7f090035;
        public static final int viewUpperE = 0x7f090036;
        public static final int viewUpperF = 0x7f090037;
        public static final int viewUpperG = 0x7f090038;
        public static final int viewUpperH = 0x7f090048;
        public static final int viewUpperI = 0x7f09004a;
        public static final int viewUpperJ = 0x7f09004c;
        public static final int viewUpperK = 0x7f090052;
        public static final int viewUpperL = 0x7f090053;
        public static final int viewUpperM = 0x7f090090;
        public static final int viewUpperN = 0x7f0900ac;
        public static final int viewUpperO = 0x7f090140;
        public static final int viewUpperP = 0x7f090292;
        public static final int viewUpperQ = 0x7f0903a6;
        public static final int viewUpperR = 0x7f090404;
        public static final int viewUpperS = 0x7f090405;
        public static final int viewUpperT = 0x7f090416;
        public static final int viewUpperU = 0x7f090422;
        public static final int viewUpperV = 0x7f090440;
        public static final int viewUpperW = 0x7f090511;
        public static final int viewUpperX = 0x7f090513;
        public static final int viewUpperY = 0x7f09075c;
        public static final int viewUpperZ = 0x7f090763;
        public static final int viewA = 0x7f090018;
        /**
         * A name ending in 0 holds a far higher value than the name with the same letter, for
         * example viewA0 is 0x7f090764 while viewA is 0x7f090018. viewA0 and viewB0 follow
         * viewUpperZ, 0x7f090763, directly.
         */
        public static final int viewA0 = 0x7f090764;
        public static final int viewB = 0x7f090019;
        public static final int viewB0 = 0x7f090765;
        public static final int viewC = 0x7f09001a;
        public static final int viewC0 = 0x7f090836;
        public static final int viewD = 0x7f09001b;
        public static final int viewD0 = 0x7f090837;
        public static final int viewE = 0x7f09001c;
        public static final int viewE0 = 0x7f090939;
        public static final int viewF = 0x7f09001d;
        public static final int viewF0 = 0x7f09093a;
        public static final int viewG = 0x7f09001e;
        public static final int viewG0 = 0x7f09093b;
        public static final int viewH = 0x7f09001f;
        public static final int viewH0 = 0x7f09093c;
        public static final int viewI = 0x7f090020;
        public static final int viewI0 = 0x7f090942;
        public static final int viewJ = 0x7f090021;
        public static final int viewJ0 = 0x7f090945;
        public static final int viewK = 0x7f090022;
        public static final int viewK0 = 0x7f090946;
        public static final int viewL = 0x7f090023;
        public static final int viewL0 = 0x7f090947;
        public static final int viewM = 0x7f090024;
        public static final int viewM0 = 0x7f09095c;
        public static final int viewN = 0x7f090025;
        public static final int viewN0 = 0x7f09095f;
        public static final int viewO = 0x7f090026;
        public static final int viewO0 = 0x7f090970;
        public static final int viewP = 0x7f090027;
        public static final int viewP0 = 0x7f090977;
        public static final int viewQ = 0x7f090028;
        public static final int viewR = 0x7f090029;
        public static final int viewS = 0x7f09002a;
        public static final int viewT = 0x7f09002b;
        public static final int viewU = 0x7f09002c;
        public static final int viewV = 0x7f09002d;
        public static final int viewW = 0x7f09002e;
        public static final int viewX = 0x7f09002f;
        public static final int viewY = 0x7f090030;
        public static final int viewZ = 0x7f090031;

    }

    /**
     * A single integer resource ID with the 0x7f0a prefix.
     */
    public static final class IntegerIds {
        private IntegerIds() { }

        public static final int integerA = 0x7f0a0014;

    }

    /**
     * Layout IDs with the 0x7f0c prefix; layoutA stands apart, while layoutB through layoutG are
     * consecutive from 0x7f0c032a to 0x7f0c032f.
     */
    public static final class LayoutIds {
        private LayoutIds() { }

        public static final int layoutA = 0x7f0c02a9;
        public static final int layoutB = 0x7f0c032a;
        public static final int layoutC = 0x7f0c032b;
        public static final int layoutD = 0x7f0c032c;
        public static final int layoutE = 0x7f0c032d;
        public static final int layoutF = 0x7f0c032e;
        public static final int layoutG = 0x7f0c032f;

    }

    /**
     * A single string resource ID with the 0x7f11 prefix.
     */
    public static final class StringIds {
        private StringIds() { }

        public static final int stringA = 0x7f1102f0;

    }

    /**
     * Style IDs with the 0x7f12 prefix in two consecutive runs: styleA to styleE, then styleF and
     * styleG.
     */
    public static final class StyleIds {
        private StyleIds() { }

        public static final int styleA = 0x7f1201bc;
        public static final int styleB = 0x7f1201bd;
        public static final int styleC = 0x7f1201be;
        public static final int styleD = 0x7f1201bf;
        public static final int styleE = 0x7f1201c0;
        public static final int styleF = 0x7f1202a8;
        public static final int styleG = 0x7f1202a9;

    }

    /**
     * Mixes int[] arrays of attribute IDs with plain int constants that count up from 0 in
     * separate runs. Every array here is sorted in ascending order, and the elements with the
     * 0x7f04 prefix repeat AttrIds values as literals.
     */
    public static final class StyleableIds {
        private StyleableIds() { }

        /**
         * With styleableUpperL and styleableUpperM below taking 0 and 1, this run starting at 2
         * fills out 0 to 11: twelve values, the same count as the elements of styleableX or
         * styleableN.
         */
        public static final int styleableUpperA = 0x00000002;
        public static final int styleableUpperB = 0x00000003;
        public static final int styleableUpperC = 0x00000004;
        public static final int styleableUpperD = 0x00000005;
        public static final int styleableUpperE = 0x00000006;
        public static final int styleableUpperF = 0x00000007;
        public static final int styleableUpperG = 0x00000008;
        public static final int styleableUpperH = 0x00000009;
        public static final int styleableUpperI = 0x0000000a;
        public static final int styleableUpperJ = 0x0000000b;
        public static final int styleableUpperL = 0x00000000;
        public static final int styleableUpperM = 0x00000001;
        /**
         * styleableUpperO through styleableUpperZ run from 0 to 11, again twelve values.
         */
        public static final int styleableUpperO = 0x00000000;
        public static final int styleableUpperP = 0x00000001;
        public static final int styleableUpperQ = 0x00000002;
        public static final int styleableUpperR = 0x00000003;
        public static final int styleableUpperS = 0x00000004;
        public static final int styleableUpperT = 0x00000005;
        public static final int styleableUpperU = 0x00000006;
        public static final int styleableUpperV = 0x00000007;
        public static final int styleableUpperW = 0x00000008;
        public static final int styleableUpperX = 0x00000009;
        public static final int styleableUpperY = 0x0000000a;
        public static final int styleableUpperZ = 0x0000000b;
        /**
         * Three elements; the last equals AttrIds.attrA, and the first is also the first element
         * of styleableK.
         */
        public static final int[] styleableA = { 0x010101a5, 0x0101031f, 0x7f04002e };
        /**
         * Seven elements: the first six equal AttrIds.attrH through attrM, and the last,
         * 0x7f0401a1, has no AttrIds field.
         */
        public static final int[] styleableE = { 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1 };
        /**
         * Ten elements; its five 0x7f04 values equal AttrIds.attrG, attrN, attrO, attrP and attrV,
         * in that order.
         */
        public static final int[] styleableM = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040199, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0403d2 };
        /**
         * styleableLowerB to styleableLowerD take 0 to 2: three values, as many as styleableA has
         * elements.
         */
        public static final int styleableLowerB = 0x00000000;
        public static final int styleableLowerC = 0x00000001;
        public static final int styleableLowerD = 0x00000002;
        /**
         * styleableLowerF to styleableLowerL take 0 to 6: seven values, as many as styleableE has
         * elements.
         */
        public static final int styleableLowerF = 0x00000000;
        public static final int styleableLowerG = 0x00000001;
        public static final int styleableLowerH = 0x00000002;
        public static final int styleableLowerI = 0x00000003;
        public static final int styleableLowerJ = 0x00000004;
        public static final int styleableLowerK = 0x00000005;
        public static final int styleableLowerL = 0x00000006;
        /**
         * styleableLowerN to styleableLowerW take 0 to 9: ten values, as many as styleableM has
         * elements.
         */
        public static final int styleableLowerN = 0x00000000;
        public static final int styleableLowerO = 0x00000001;
        public static final int styleableLowerP = 0x00000002;
        public static final int styleableLowerQ = 0x00000003;
        public static final int styleableLowerR = 0x00000004;
        public static final int styleableLowerS = 0x00000005;
        public static final int styleableLowerT = 0x00000006;
        public static final int styleableLowerU = 0x00000007;
        public static final int styleableLowerV = 0x00000008;
        public static final int styleableLowerW = 0x00000009;
        /**
         * styleableLowerY and styleableLowerZ take 0 and 1, as many values as styleableK has
         * elements.
         */
        public static final int styleableLowerY = 0x00000000;
        public static final int styleableLowerZ = 0x00000001;
        /**
         * Twelve elements, none with the 0x7f04 prefix, so no value here repeats an AttrIds field.
         */
        public static final int[] styleableX = { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };
        /**
         * Two elements; the first is also the first element of styleableA.
         */
        public static final int[] styleableK = { 0x010101a5, 0x01010514 };
        /**
         * Twelve elements; its nine 0x7f04 values equal AttrIds.attrB through attrF, then attrQ,
         * attrS, attrT and attrU, in that order.
         */
        public static final int[] styleableN = { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f0401f7, 0x7f0402e6, 0x7f040326, 0x7f040335 };
    }
}
