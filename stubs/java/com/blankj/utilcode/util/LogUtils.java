/*
 * Stand-in for AndroidUtilCode's com.blankj.utilcode.util.LogUtils (com.blankj:utilcode; the only
 * served version, 1.30.7, is built on AndroidX, which this Support Library build does not carry).
 * Only the members U1CityApplication calls: getConfig() and the Config setter chain, under their
 * real names. The Config keeps the settings; nothing in this build logs through this class.
 */
package com.blankj.utilcode.util;

public final class LogUtils {

    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * Values are only stored here; the library applies them when it logs and writes log files.
     */
    public static final class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = "";
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch = false;
        private String dir = "";
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        private int consoleFilter = 2;
        private int fileFilter = 2;
        private int stackDeep = 1;

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }

        public Config setConsoleSwitch(boolean consoleSwitch) {
            this.consoleSwitch = consoleSwitch;
            return this;
        }

        public Config setGlobalTag(String tag) {
            this.globalTag = tag;
            return this;
        }

        public Config setLogHeadSwitch(boolean logHeadSwitch) {
            this.logHeadSwitch = logHeadSwitch;
            return this;
        }

        public Config setLog2FileSwitch(boolean log2FileSwitch) {
            this.log2FileSwitch = log2FileSwitch;
            return this;
        }

        public Config setDir(String dir) {
            this.dir = dir;
            return this;
        }

        public Config setFilePrefix(String filePrefix) {
            this.filePrefix = filePrefix;
            return this;
        }

        public Config setBorderSwitch(boolean borderSwitch) {
            this.borderSwitch = borderSwitch;
            return this;
        }

        public Config setConsoleFilter(int consoleFilter) {
            this.consoleFilter = consoleFilter;
            return this;
        }

        public Config setFileFilter(int fileFilter) {
            this.fileFilter = fileFilter;
            return this;
        }

        public Config setStackDeep(int stackDeep) {
            this.stackDeep = stackDeep;
            return this;
        }
    }
}
