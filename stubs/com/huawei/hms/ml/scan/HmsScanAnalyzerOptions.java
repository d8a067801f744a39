/*
 * Stand-in for the Huawei scan kit's HmsScanAnalyzerOptions (not served): which code types to read.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public final int scanTypes;
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(int scanTypes, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int scanTypes;
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            scanTypes = type;
            for (int t : moreTypes) {
                scanTypes |= t;
            }
            return this;
        }

        /**
         * The value is kept, but nothing here reads it; in the Huawei kit it tunes decoding for
         * still pictures.
         */
        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, photoMode);
        }
    }
}
