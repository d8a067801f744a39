/*
 * Holds int constants grouped by resource kind in nested classes, plus index constants and int
 * arrays in StyleableIds that index into each other. None of these classes can be instantiated,
 * and no code runs beyond the static initialization of the arrays. Many AttrIds values reappear as
 * entries in the StyleableIds arrays, and each group of index constants counts positions in the
 * array with the matching ordinal name.
 */
package app.res2;

/** UI identifier constants referenced by resource lookups. */
public final class ResourceIds {

    /**
     * The private constructor keeps the holder from being instantiated; it serves only as a
     * namespace.
     */
    private ResourceIds() {
    }

    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it;
     * changing one means recompiling those readers, not just this file.
     */
    public static final class AttrIds {
        /**
         * Same value as the third entry of StyleableIds.styleableFirst, reachable there as
         * firstIndex2.
         */
        public static final int attrItem1 = 0x7f04002e;
        /**
         * attrItem2 through attrItem6 are five consecutive values and appear, in this order, at
         * positions 3 to 7 of styleableSixth.
         */
        public static final int attrItem2 = 0x7f04017d;
        public static final int attrItem3 = 0x7f04017e;
        public static final int attrItem4 = 0x7f04017f;
        public static final int attrItem5 = 0x7f040180;
        public static final int attrItem6 = 0x7f040181;
        /**
         * Equals styleableThird[5], so thirdIndex5 selects this value from that array.
         */
        public static final int attrItem7 = 0x7f040199;
        /**
         * attrItem8 through attrItem13 fill positions 0 to 5 of styleableSecond, reachable as
         * secondIndex0 to secondIndex5.
         */
        public static final int attrItem8 = 0x7f04019b;
        public static final int attrItem9 = 0x7f04019c;
        public static final int attrItem10 = 0x7f04019d;
        public static final int attrItem11 = 0x7f04019e;
        public static final int attrItem12 = 0x7f04019f;
        public static final int attrItem13 = 0x7f0401a0;
        /**
         * attrItem14 to attrItem16 sit at positions 6 to 8 of styleableThird, just after attrItem7
         * at position 5.
         */
        public static final int attrItem14 = 0x7f0401a2;
        public static final int attrItem15 = 0x7f0401a3;
        public static final int attrItem16 = 0x7f0401a4;
        /**
         * Appears in styleableSixth at position 8, between attrItem6 and attrItem19.
         */
        public static final int attrItem17 = 0x7f0401f7;
        public static final int attrItem18 = 0x7f0402e1;
        /**
         * attrItem19 to attrItem21 are the last three entries of styleableSixth, at positions 9 to
         * 11.
         */
        public static final int attrItem19 = 0x7f0402e6;
        public static final int attrItem20 = 0x7f040326;
        public static final int attrItem21 = 0x7f040335;
        /**
         * Last entry of styleableThird, at position 9, so thirdIndex9 selects it.
         */
        public static final int attrItem22 = 0x7f0403d2;

        /**
         * Every nested holder below has the same private constructor, keeping it static-only.
         */
        private AttrIds() {
        }
    }

    /**
     * Twelve consecutive values, each one greater than the one before.
     */
    public static final class DrawableIds {
        public static final int drawableItem1 = 0x7f0801f2;
        public static final int drawableItem2 = 0x7f0801f3;
        public static final int drawableItem3 = 0x7f0801f4;
        public static final int drawableItem4 = 0x7f0801f5;
        public static final int drawableItem5 = 0x7f0801f6;
        public static final int drawableItem6 = 0x7f0801f7;
        public static final int drawableItem7 = 0x7f0801f8;
        public static final int drawableItem8 = 0x7f0801f9;
        public static final int drawableItem9 = 0x7f0801fa;
        public static final int drawableItem10 = 0x7f0801fb;
        public static final int drawableItem11 = 0x7f0801fc;
        public static final int drawableItem12 = 0x7f0801fd;

        private DrawableIds() {
        }
    }

    public static final class LayoutIds {
        public static final int layoutItem1 = 0x7f0a0014;

        private LayoutIds() {
        }
    }

    public static final class StringIds {
        public static final int stringItem1 = 0x7f1102f0;

        private StringIds() {
        }
    }

    /**
     * styleItem1 to styleItem5 are consecutive, and styleItem6 and styleItem7 form a second
     * consecutive run.
     */
    public static final class StyleIds {
        public static final int styleItem1 = 0x7f1201bc;
        public static final int styleItem2 = 0x7f1201bd;
        public static final int styleItem3 = 0x7f1201be;
        public static final int styleItem4 = 0x7f1201bf;
        public static final int styleItem5 = 0x7f1201c0;
        public static final int styleItem6 = 0x7f1202a8;
        public static final int styleItem7 = 0x7f1202a9;

        private StyleIds() {
        }
    }

    /**
     * menuItem2 to menuItem7 are consecutive, while menuItem1 stands apart from that run.
     */
    public static final class MenuIds {
        public static final int menuItem1 = 0x7f0c02a9;
        public static final int menuItem2 = 0x7f0c032a;
        public static final int menuItem3 = 0x7f0c032b;
        public static final int menuItem4 = 0x7f0c032c;
        public static final int menuItem5 = 0x7f0c032d;
        public static final int menuItem6 = 0x7f0c032e;
        public static final int menuItem7 = 0x7f0c032f;

        private MenuIds() {
        }
    }

    /**
     * viewItem1 to viewItem33 run consecutively; from viewItem34 onward the values keep rising
     * with the name number, but with gaps.
     */
    public static final class ViewIds {
        public static final int viewItem1 = 0x7f090018;
        public static final int viewItem2 = 0x7f090019;
        public static final int viewItem3 = 0x7f09001a;
        public static final int viewItem4 = 0x7f09001b;
        public static final int viewItem5 = 0x7f09001c;
        public static final int viewItem6 = 0x7f09001d;
        public static final int viewItem7 = 0x7f09001e;
        public static final int viewItem8 = 0x7f09001f;
        public static final int viewItem9 = 0x7f090020;
        public static final int viewItem10 = 0x7f090021;
        public static final int viewItem11 = 0x7f090022;
        public static final int viewItem12 = 0x7f090023;
        public static final int viewItem13 = 0x7f090024;
        public static final int viewItem14 = 0x7f090025;
        public static final int viewItem15 = 0x7f090026;
        public static final int viewItem16 = 0x7f090027;
        public static final int viewItem17 = 0x7f090028;
        public static final int viewItem18 = 0x7f090029;
        public static final int viewItem19 = 0x7f09002a;
        public static final int viewItem20 = 0x7f09002b;
        public static final int viewItem21 = 0x7f09002c;
        public static final int viewItem22 = 0x7f09002d;
        public static final int viewItem23 = 0x7f09002e;
        public static final int viewItem24 = 0x7f09002f;
        public static final int viewItem25 = 0x7f090030;
        public static final int viewItem26 = 0x7f090031;
        public static final int viewItem27 = 0x7f090032;
        public static final int viewItem28 = 0x7f090033;
        public static final int viewItem29 = 0x7f090034;
        public static final int viewItem30 = 0x7f090035;
        public static final int viewItem31 = 0x7f090036;
        public static final int viewItem32 = 0x7f090037;
        public static final int viewItem33 = 0x7f090038;
        public static final int viewItem34 = 0x7f090048;
        public static final int viewItem35 = 0x7f09004a;
        public static final int viewItem36 = 0x7f09004c;
        public static final int viewItem37 = 0x7f090052;
        public static final int viewItem38 = 0x7f090053;
        public static final int viewItem39 = 0x7f090090;
        public static final int viewItem40 = 0x7f0900ac;
        public static final int viewItem41 = 0x7f090140;
        public static final int viewItem42 = 0x7f090292;
        public static final int viewItem43 = 0x7f0903a6;
        public static final int viewItem44 = 0x7f090404;
        public static final int viewItem45 = 0x7f090405;
        public static final int viewItem46 = 0x7f090416;
        public static final int viewItem47 = 0x7f090422;
        public static final int viewItem48 = 0x7f090440;
        public static final int viewItem49 = 0x7f090511;
        public static final int viewItem50 = 0x7f090513;
        public static final int viewItem51 = 0x7f09075c;
        public static final int viewItem52 = 0x7f090763;
        public static final int viewItem53 = 0x7f090764;
        public static final int viewItem54 = 0x7f090765;
        public static final int viewItem55 = 0x7f090836;
        public static final int viewItem56 = 0x7f090837;
        public static final int viewItem57 = 0x7f090939;
        public static final int viewItem58 = 0x7f09093a;
        public static final int viewItem59 = 0x7f09093b;
        public static final int viewItem60 = 0x7f09093c;
        public static final int viewItem61 = 0x7f090942;
        public static final int viewItem62 = 0x7f090945;
        public static final int viewItem63 = 0x7f090946;
        public static final int viewItem64 = 0x7f090947;
        public static final int viewItem65 = 0x7f09095c;
        public static final int viewItem66 = 0x7f09095f;
        public static final int viewItem67 = 0x7f090970;
        public static final int viewItem68 = 0x7f090977;

        private ViewIds() {
        }
    }

    /**
     * Four rising values, of which only the first two are consecutive.
     */
    public static final class ColorIds {
        public static final int colorItem1 = 0x7f0601a1;
        public static final int colorItem2 = 0x7f0601a2;
        public static final int colorItem3 = 0x7f0601b2;
        public static final int colorItem4 = 0x7f0601bc;

        private ColorIds() {
        }
    }

    /**
     * The values form four consecutive runs: dimenItem1 to 7, 8 to 10, 11 to 13, and 14 to 28.
     */
    public static final class DimenIds {
        public static final int dimenItem1 = 0x7f070082;
        public static final int dimenItem2 = 0x7f070083;
        public static final int dimenItem3 = 0x7f070084;
        public static final int dimenItem4 = 0x7f070085;
        public static final int dimenItem5 = 0x7f070086;
        public static final int dimenItem6 = 0x7f070087;
        public static final int dimenItem7 = 0x7f070088;
        public static final int dimenItem8 = 0x7f0700bc;
        public static final int dimenItem9 = 0x7f0700bd;
        public static final int dimenItem10 = 0x7f0700be;
        public static final int dimenItem11 = 0x7f0700c7;
        public static final int dimenItem12 = 0x7f0700c8;
        public static final int dimenItem13 = 0x7f0700c9;
        public static final int dimenItem14 = 0x7f0701ce;
        public static final int dimenItem15 = 0x7f0701cf;
        public static final int dimenItem16 = 0x7f0701d0;
        public static final int dimenItem17 = 0x7f0701d1;
        public static final int dimenItem18 = 0x7f0701d2;
        public static final int dimenItem19 = 0x7f0701d3;
        public static final int dimenItem20 = 0x7f0701d4;
        public static final int dimenItem21 = 0x7f0701d5;
        public static final int dimenItem22 = 0x7f0701d6;
        public static final int dimenItem23 = 0x7f0701d7;
        public static final int dimenItem24 = 0x7f0701d8;
        public static final int dimenItem25 = 0x7f0701d9;
        public static final int dimenItem26 = 0x7f0701da;
        public static final int dimenItem27 = 0x7f0701db;
        public static final int dimenItem28 = 0x7f0701dc;

        private DimenIds() {
        }
    }

    /**
     * Each index constant is a position in the array with the matching ordinal, so fourthIndexN
     * indexes styleableFourth, sixthIndexN indexes styleableSixth, and so on. Declaration order
     * does not matter, only the value does, which is why fourthIndex0 and fourthIndex1 can come
     * last.
     */
    public static final class StyleableIds {
        /**
         * fourthIndex0 to fourthIndex11 cover all twelve entries of styleableFourth; for example,
         * styleableFourth[fourthIndex2] is 0x010101a1.
         */
        public static final int fourthIndex2 = 0x00000002;
        public static final int fourthIndex3 = 0x00000003;
        public static final int fourthIndex4 = 0x00000004;
        public static final int fourthIndex5 = 0x00000005;
        public static final int fourthIndex6 = 0x00000006;
        public static final int fourthIndex7 = 0x00000007;
        public static final int fourthIndex8 = 0x00000008;
        public static final int fourthIndex9 = 0x00000009;
        public static final int fourthIndex10 = 0x0000000a;
        public static final int fourthIndex11 = 0x0000000b;
        /**
         * fifthIndex0 and fifthIndex1 cover both entries of styleableFifth.
         */
        public static final int fifthIndex0 = 0x00000000;
        public static final int fifthIndex1 = 0x00000001;
        /**
         * sixthIndex0 to sixthIndex11 match the twelve entries of styleableSixth; sixthIndex3
         * picks 0x7f04017d, the value of AttrIds.attrItem2.
         */
        public static final int sixthIndex0 = 0x00000000;
        public static final int sixthIndex1 = 0x00000001;
        public static final int sixthIndex2 = 0x00000002;
        public static final int sixthIndex3 = 0x00000003;
        public static final int sixthIndex4 = 0x00000004;
        public static final int sixthIndex5 = 0x00000005;
        public static final int sixthIndex6 = 0x00000006;
        public static final int sixthIndex7 = 0x00000007;
        public static final int sixthIndex8 = 0x00000008;
        public static final int sixthIndex9 = 0x00000009;
        public static final int sixthIndex10 = 0x0000000a;
        public static final int sixthIndex11 = 0x0000000b;
        /**
         * firstIndex0 to firstIndex2 span the three entries of styleableFirst, while seventhIndex0
         * is the only index into styleableSeventh.
         */
        public static final int firstIndex0 = 0x00000000;
        public static final int seventhIndex0 = 0x00000000;
        public static final int firstIndex1 = 0x00000001;
        public static final int firstIndex2 = 0x00000002;
        /**
         * secondIndex0 to secondIndex6 span the seven entries of styleableSecond; secondIndex6
         * selects 0x7f0401a1, which matches no AttrIds constant.
         */
        public static final int secondIndex0 = 0x00000000;
        public static final int secondIndex1 = 0x00000001;
        public static final int secondIndex2 = 0x00000002;
        public static final int secondIndex3 = 0x00000003;
        public static final int secondIndex4 = 0x00000004;
        public static final int secondIndex5 = 0x00000005;
        public static final int secondIndex6 = 0x00000006;
        /**
         * thirdIndex0 to thirdIndex9 span the ten entries of styleableThird; thirdIndex9 selects
         * the value of attrItem22.
         */
        public static final int thirdIndex0 = 0x00000000;
        public static final int thirdIndex1 = 0x00000001;
        public static final int thirdIndex2 = 0x00000002;
        public static final int thirdIndex3 = 0x00000003;
        public static final int thirdIndex4 = 0x00000004;
        public static final int thirdIndex5 = 0x00000005;
        public static final int thirdIndex6 = 0x00000006;
        public static final int thirdIndex7 = 0x00000007;
        public static final int thirdIndex8 = 0x00000008;
        public static final int thirdIndex9 = 0x00000009;
        /**
         * These two complete the fourthIndex set started at the top of this class.
         */
        public static final int fourthIndex0 = 0x00000000;
        public static final int fourthIndex1 = 0x00000001;

        /**
         * Each array's length equals the number of index constants in its ordinal group, so adding
         * an entry needs a new index constant with the next value.
         */
        public static final int[] styleableFirst = new int[]{0x010101a5, 0x0101031f, 0x7f04002e};
        public static final int[] styleableSecond = new int[]{0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f04019f, 0x7f0401a0, 0x7f0401a1};
        public static final int[] styleableThird = new int[]{0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040199, 0x7f0401a2, 0x7f0401a3, 0x7f0401a4, 0x7f0403d2};
        /**
         * Twelve entries, none of them equal to any AttrIds constant.
         */
        public static final int[] styleableFourth = new int[]{0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513};
        /**
         * Its first entry equals the first entry of styleableFirst.
         */
        public static final int[] styleableFifth = new int[]{0x010101a5, 0x01010514};
        public static final int[] styleableSixth = new int[]{0x010100c4, 0x010100eb, 0x010100f1, 0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181, 0x7f0401f7, 0x7f0402e6, 0x7f040326, 0x7f040335};
        /**
         * Its single entry equals styleableSixth[sixthIndex0].
         */
        public static final int[] styleableSeventh = new int[]{0x010100c4};

        private StyleableIds() {
        }
    }
}
