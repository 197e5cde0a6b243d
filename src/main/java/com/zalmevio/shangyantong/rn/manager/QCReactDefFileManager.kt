/*
 * Copies the base bundle from assets into FileUtil.cachePath once and records success in the
 * isAlreadyCopy preference. The copy runs on a one-thread executor while the calling thread blocks
 * until that executor terminates, so the callback runs on the caller's thread.
 */
package com.zalmevio.shangyantong.rn.manager

import android.content.Context

import com.zalmevio.log.QCLog
import com.zalmevio.shangyantong.app.AppContext
import com.zalmevio.shangyantong.rn.util.FileUtil
import com.zalmevio.utils.PreferenceUtils

import java.util.concurrent.Executors

class QCReactDefFileManager {
    companion object {
        const val PLATFORM_FILE_MD5 = "fe0ed8087277b25bcfd668b4f7e57cdb" // 基础bundle文件md5摘要
        private const val PLATFORM_FILE_NAME = "$PLATFORM_FILE_MD5.bundle" // 基础bundle文件名称
        interface CopyFileStatusListener {
            fun onCallback(status: Boolean)
        }
        fun copyRnFileToCache(context: Context, callback: QCReactDefFileManager.Companion.CopyFileStatusListener) {
            try {
                // Once a copy has succeeded, later calls report true at once without touching the
                // file.
                if (PreferenceUtils.getPrefBoolean(context, "isAlreadyCopy", false)) {
                    callback.onCallback(true)
                    return
                }
                val resource = context.resources
                // Opened on the calling thread, so a missing asset throws here and the catch
                // reports false.
                val inputStream = resource.assets.open(PLATFORM_FILE_NAME)

                val executorService = Executors.newFixedThreadPool(1)
                executorService.execute {
                    val data = FileUtil.readFile(inputStream)
                    val result = FileUtil.writeFile(FileUtil.cachePath + PLATFORM_FILE_NAME, data, false)
                    inputStream.close()

                    if (result) {
                        QCLog.e("---------复制基础bundle成功")
                        // The flag is set only after a successful write, so a failed write is
                        // tried again on the next call.
                        PreferenceUtils.setPrefBoolean(AppContext.getInstance(), "isAlreadyCopy", true)
                    }
                    // Shutting down from inside the task lets the pool terminate when it ends,
                    // which the wait loop below checks once a second.
                    executorService.shutdownNow()
                }
                while (!executorService.isTerminated){
                    Thread.sleep(1000)
                }
                callback.onCallback(true)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onCallback(false)
            }
        }
    }
}
