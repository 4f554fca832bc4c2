// Stand-in for the key-value store's log level, under the shortened name the app calls it by.
package unnamed

enum class o80 { LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone }
