/*
 * Static int resource identifiers and int-array attribute lists, grouped by resource kind in
 * nested classes. Private constructors keep the outer class and every nested class from being
 * instantiated. Each int is a compile-time constant, so Java copies it into any class that reads
 * it, and a changed number takes effect there only after that class is recompiled. The styleable
 * class mixes two kinds of member: int arrays whose entries often repeat values from the attr
 * class, and small int positions counting from 0.
 */
package generated;

public final class R2 {

    private R2() {}

    /**
     * Ids a through z and then A through G form one unbroken run from 2131296280 to 2131296312,
     * each one above the last.
     */
    public static final class id {

        public final static int A = 2131296306;
        public final static int B = 2131296307;
        public final static int C = 2131296308;
        public final static int D = 2131296309;
        public final static int E = 2131296310;
        public final static int F = 2131296311;
        public final static int G = 2131296312;
        /**
         * From H the values leave that run. H is 2131296328, sixteen past G, and later capitals
         * climb unevenly up to Z at 2131297999.
         */
        public final static int H = 2131296328;
        public final static int I = 2131296330;
        public final static int J = 2131296332;
        public final static int K = 2131296338;
        public final static int L = 2131296339;
        public final static int M = 2131296364;
        public final static int N = 2131296400;
        public final static int O = 2131296428;
        public final static int P = 2131296576;
        public final static int Q = 2131296914;
        public final static int R = 2131297190;
        public final static int S = 2131297284;
        public final static int T = 2131297285;
        public final static int U = 2131297302;
        public final static int V = 2131297314;
        public final static int W = 2131297553;
        public final static int X = 2131297555;
        public final static int Y = 2131297995;
        public final static int Z = 2131297999;
        public final static int a = 2131296280;
        /**
         * Names with a trailing zero sit in their own range, from a0 at 2131298140 up to x0 at
         * 2131298679, above every single-letter id; there is no y0 or z0.
         */
        public final static int a0 = 2131298140;
        public final static int b = 2131296281;
        public final static int b0 = 2131298147;
        public final static int c = 2131296282;
        public final static int c0 = 2131298148;
        public final static int d = 2131296283;
        public final static int d0 = 2131298149;
        public final static int e = 2131296284;
        public final static int e0 = 2131298358;
        public final static int f = 2131296285;
        public final static int f0 = 2131298359;
        public final static int g = 2131296286;
        public final static int g0 = 2131298403;
        public final static int h = 2131296287;
        public final static int h0 = 2131298617;
        public final static int i = 2131296288;
        public final static int i0 = 2131298618;
        public final static int j = 2131296289;
        public final static int j0 = 2131298619;
        public final static int k = 2131296290;
        public final static int k0 = 2131298620;
        public final static int l = 2131296291;
        public final static int l0 = 2131298622;
        public final static int m = 2131296292;
        public final static int m0 = 2131298623;
        public final static int n = 2131296293;
        public final static int n0 = 2131298624;
        public final static int o = 2131296294;
        public final static int o0 = 2131298626;
        public final static int p = 2131296295;
        public final static int p0 = 2131298628;
        public final static int q = 2131296296;
        public final static int q0 = 2131298629;
        public final static int r = 2131296297;
        public final static int r0 = 2131298630;
        public final static int s = 2131296298;
        public final static int s0 = 2131298631;
        public final static int t = 2131296299;
        public final static int t0 = 2131298632;
        public final static int u = 2131296300;
        public final static int u0 = 2131298652;
        public final static int v = 2131296301;
        public final static int v0 = 2131298655;
        public final static int w = 2131296302;
        public final static int w0 = 2131298672;
        public final static int x = 2131296303;
        public final static int x0 = 2131298679;
        public final static int y = 2131296304;
        public final static int z = 2131296305;

        private id() {}
    }

    /**
     * The twelve drawables a through l take consecutive values 2131231218 to 2131231229, so each
     * is its predecessor plus one.
     */
    public static final class drawable {

        public final static int a = 2131231218;
        public final static int b = 2131231219;
        public final static int c = 2131231220;
        public final static int d = 2131231221;
        public final static int e = 2131231222;
        public final static int f = 2131231223;
        public final static int g = 2131231224;
        public final static int h = 2131231225;
        public final static int i = 2131231226;
        public final static int j = 2131231227;
        public final static int k = 2131231228;
        public final static int l = 2131231229;

        private drawable() {}
    }

    /**
     * Two pairs of consecutive values, a with b and c with d, then e and f standing apart.
     */
    public static final class bool {

        public final static int a = 2131099675;
        public final static int b = 2131099676;
        public final static int c = 2131100065;
        public final static int d = 2131100066;
        public final static int e = 2131100082;
        public final static int f = 2131100092;

        private bool() {}
    }

    /**
     * Two consecutive runs: a through g from 2131165314 to 2131165320, then h through v from
     * 2131165646 to 2131165660.
     */
    public static final class color {

        public final static int a = 2131165314;
        public final static int b = 2131165315;
        public final static int c = 2131165316;
        public final static int d = 2131165317;
        public final static int e = 2131165318;
        public final static int f = 2131165319;
        public final static int g = 2131165320;
        public final static int h = 2131165646;
        public final static int i = 2131165647;
        public final static int j = 2131165648;
        public final static int k = 2131165649;
        public final static int l = 2131165650;
        public final static int m = 2131165651;
        public final static int n = 2131165652;
        public final static int o = 2131165653;
        public final static int p = 2131165654;
        public final static int q = 2131165655;
        public final static int r = 2131165656;
        public final static int s = 2131165657;
        public final static int t = 2131165658;
        public final static int u = 2131165659;
        public final static int v = 2131165660;

        private color() {}
    }

    /**
     * Only one string id is declared here, and likewise only one layout id below.
     */
    public static final class string {

        public final static int a = 2131821296;

        private string() {}
    }

    /**
     * a stands alone at 2131493545, while b through g are consecutive from 2131493674 to
     * 2131493679.
     */
    public static final class mipmap {

        public final static int a = 2131493545;
        public final static int b = 2131493674;
        public final static int c = 2131493675;
        public final static int d = 2131493676;
        public final static int e = 2131493677;
        public final static int f = 2131493678;
        public final static int g = 2131493679;

        private mipmap() {}
    }

    public static final class layout {

        public final static int a = 2131361812;

        private layout() {}
    }

    /**
     * Values are declared in ascending order, from a at 2130968614 up to D at 2130969554, and the
     * styleable arrays below reuse many of them.
     */
    public static final class attr {

        public final static int a = 2130968614;
        public final static int b = 2130968616;
        public final static int c = 2130968622;
        public final static int d = 2130968625;
        public final static int e = 2130968763;
        public final static int f = 2130968962;
        public final static int g = 2130968963;
        public final static int h = 2130968985;
        /**
         * i through r are ten consecutive values, 2130968987 to 2130968996, with h two below i.
         * The styleable arrays m and u draw on this stretch.
         */
        public final static int i = 2130968987;
        public final static int j = 2130968988;
        public final static int k = 2130968989;
        public final static int l = 2130968990;
        public final static int m = 2130968991;
        public final static int n = 2130968992;
        public final static int o = 2130968993;
        public final static int p = 2130968994;
        public final static int q = 2130968995;
        public final static int r = 2130968996;
        public final static int s = 2130969245;
        public final static int t = 2130969286;
        public final static int u = 2130969300;
        public final static int v = 2130969307;
        public final static int w = 2130969351;
        public final static int x = 2130969352;
        public final static int y = 2130969364;
        public final static int z = 2130969386;
        public final static int A = 2130969387;
        public final static int B = 2130969388;
        public final static int C = 2130969389;
        public final static int D = 2130969554;

        private attr() {}
    }

    /**
     * Each int array here lists its entries in ascending order. A position can only be used with
     * an array long enough to hold it: G through R run 0 to 11, which only F, with twelve entries,
     * can take.
     */
    public static final class styleable {

        public final static int G = 0;
        public final static int H = 1;
        public final static int I = 2;
        public final static int J = 3;
        public final static int K = 4;
        public final static int L = 5;
        public final static int M = 6;
        public final static int N = 7;
        public final static int O = 8;
        public final static int P = 9;
        public final static int Q = 10;
        public final static int R = 11;
        /**
         * Two values, neither of them in attr; 16843173 also opens array i.
         */
        public final static int[] S = { 16843173, 16844052 };

        public final static int T = 0;
        public final static int U = 1;
        /**
         * Holds attr u, w and x, in that order.
         */
        public final static int[] V = { 2130969300, 2130969351, 2130969352 };

        public final static int W = 0;
        public final static int X = 1;
        public final static int Y = 2;
        /**
         * Holds attr e, f and g followed by z, A, B and C; h0 below ends with the same last four.
         */
        public final static int[] Z = { 2130968763, 2130968962, 2130968963,
                                        2130969386, 2130969387, 2130969388, 2130969389 };

        /**
         * a0 and b are both 0, and b0 and c are both 1, so two names can select the same position.
         */
        public final static int a0 = 0;
        public final static int b = 0;
        /**
         * Holds attr a and b.
         */
        public final static int[] a = { 2130968614, 2130968616 };
        public final static int b0 = 1;
        public final static int c = 1;
        public final static int c0 = 2;
        public final static int d0 = 3;
        public final static int e0 = 4;
        public final static int f0 = 5;
        public final static int g0 = 6;
        public final static int e = 0;
        /**
         * A single entry, attr d, so 0 is the only position in range for it.
         */
        public final static int[] d = { 2130968625 };

        public final static int g = 0;
        public final static int h = 1;
        /**
         * Holds attr v and y.
         */
        public final static int[] f = { 2130969307, 2130969364 };

        public final static int i0 = 0;
        public final static int j0 = 1;
        public final static int k0 = 2;
        public final static int l0 = 3;
        public final static int m0 = 4;
        /**
         * Holds attr t, then z, A, B and C.
         */
        public final static int[] h0 = { 2130969286, 2130969386, 2130969387,
                                         2130969388, 2130969389};

        public final static int n = 0;
        public final static int o = 1;
        public final static int p = 2;
        public final static int q = 3;
        public final static int r = 4;
        public final static int s = 5;
        public final static int t = 6;
        /**
         * Holds attr i through o, seven consecutive values, so positions 0 to 6 cover it, the span
         * n through t take.
         */
        public final static int[] m = { 2130968987, 2130968988, 2130968989, 2130968990,
                                        2130968991, 2130968992, 2130968993 };

        public final static int v = 0;
        public final static int w = 1;
        public final static int x = 2;
        public final static int y = 3;
        public final static int z = 4;
        public final static int A = 5;
        public final static int B = 6;
        public final static int C = 7;
        public final static int D = 8;
        public final static int E = 9;
        /**
         * Ten entries: five values outside attr, then attr h, p, q, r and D. v through E run 0 to
         * 9, matching its length.
         */
        public final static int[] u = { 16844082, 16844083, 16844095, 16844143,
                                        16844144, 2130968985, 2130968994, 2130968995,
                                        2130968996, 2130969554 };

        /**
         * Twelve entries, none of them in attr; a position as high as 11, such as R, needs an
         * array this long.
         */
        public final static int[] F = { 16843165, 16843166, 16843169, 16843170, 16843171,
                                        16843172, 16843265, 16843275, 16844048, 16844049,
                                        16844050, 16844051 };

        public final static int j = 0;
        public final static int k = 1;
        public final static int l = 2;
        /**
         * Two values outside attr, then attr c as the third entry, at position 2.
         */
        public final static int[] i = { 16843173, 16843551, 2130968622 };

        private styleable() {}
    }

    /**
     * a through e are consecutive from 2131886524 to 2131886528, and f and g follow at 2131886760
     * and 2131886761.
     */
    public static final class style {

        public final static int a = 2131886524;
        public final static int b = 2131886525;
        public final static int c = 2131886526;
        public final static int d = 2131886527;
        public final static int e = 2131886528;
        public final static int f = 2131886760;
        public final static int g = 2131886761;

        private style() {}
    }

}
