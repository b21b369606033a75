/*
 * Holds a debug switch and log tag that only initLogUtil can write; until it runs, isDebug stays
 * false.
 */
package a.yumi.jojo.lib.base.util.log

/**
 * The library's logging switch and tag, set once when the application starts.
 */
object LogUtil {

    var isDebug: Boolean = false
        private set
    var tag: String = ""
        private set

    fun initLogUtil(isDebug: Boolean, tag: String) {
        this.isDebug = isDebug
        this.tag = tag
    }
}
