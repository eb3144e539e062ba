// Stand-in for MMKV's MMKVLogLevel (the served MMKV needs native code that cannot load here).
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
