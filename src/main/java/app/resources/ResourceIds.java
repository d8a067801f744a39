/*
 * Holds integer resource identifiers as compile-time constants in nested holder classes that
 * cannot be instantiated, grouped as attribute refs, three further ID groups and a styleable set.
 * StyleableIds pairs an attribute array with index constants that give positions in it, so the
 * array, its indices and AttrIds must be kept in step by hand.
 */
package app.resources;

/**
 * 资源 ID 常量
 */
public final class ResourceIds {

    private ResourceIds() {
    }

    /**
     * define attr refs
     */
    public static final class AttrIds {

        /**
         * attrA to attrF and attrH to attrL are repeated as literal numbers in
         * StyleableIds.styleableAttrs, while attrG is not; a value changed here must be copied
         * there by hand.
         */
        public static final int attrA = 2130968710;

        public static final int attrB = 2130968711;

        public static final int attrC = 2130968712;

        public static final int attrD = 2130968714;

        public static final int attrE = 2130968715;

        public static final int attrF = 2130968716;

        public static final int attrG = 2130968717;

        public static final int attrH = 2130968822;

        public static final int attrI = 2130968823;

        public static final int attrJ = 2130968825;

        public static final int attrK = 2130968826;

        public static final int attrL = 2130968828;

        private AttrIds() {
        }
    }

    public static final class IntIdsB {

        public static final int idA = 2131099797;

        public static final int idB = 2131099798;

        public static final int idC = 2131099799;

        public static final int idD = 2131099800;

        private IntIdsB() {
        }
    }

    public static final class IntIdsC {

        public static final int dimenA = 2131165292;

        public static final int dimenB = 2131165293;

        public static final int dimenC = 2131165294;

        private IntIdsC() {
        }
    }

    public static final class IntIdsD {

        public static final int stringA = 2131886130;

        public static final int stringB = 2131886355;

        public static final int stringC = 2131886356;

        public static final int stringD = 2131886357;

        private IntIdsD() {
        }
    }

    /**
     * define styleable refs: attribute array and its indices
     */
    public static final class StyleableIds {

        /**
         * Each index is a position in styleableAttrs, running 0 to 12 to match its 13 entries; for
         * example indexE is 3, and styleableAttrs[3] is 2130968711, the value of attrB.
         */
        public static final int indexBase = 0;

        public static final int indexC = 1;

        public static final int indexD = 2;

        public static final int indexE = 3;

        public static final int indexF = 4;

        public static final int indexG = 5;

        public static final int indexH = 6;

        public static final int indexI = 7;

        public static final int indexJ = 8;

        public static final int indexK = 9;

        public static final int indexL = 10;

        public static final int indexM = 11;

        public static final int indexN = 12;

        /**
         * Entries are in ascending order; inserting a value shifts every later entry, so each
         * index constant after it must grow by one to keep pointing at the same attribute.
         */
        public static final int[] styleableAttrs = new int[]{16843071,
            16843072, 2130968710, 2130968711, 2130968712, 2130968714, 2130968715,
            2130968716, 2130968822, 2130968823, 2130968825, 2130968826, 2130968828};

        private StyleableIds() {
        }
    }
}
