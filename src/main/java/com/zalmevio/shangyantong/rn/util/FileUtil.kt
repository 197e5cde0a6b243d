/*
 * File helpers for the React Native layer: readFile turns a stream into one string, writeFile
 * creates any missing parent folders and the file before writing text, and cachePath builds a
 * folder path under the app's external cache directory. Errors are caught and printed rather than
 * thrown to the caller.
 */
package com.zalmevio.shangyantong.rn.util

import com.zalmevio.shangyantong.app.AppContext
import java.io.BufferedReader
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object FileUtil {
    /**
     * Makes missing parent directories first, then the file; returns true only when the file did
     * not already exist.
     */
    private fun createFile(filePath: String): Boolean {
        var flag = false
        var filename = File(filePath)
        if (!filename.parentFile.exists()) {
            filename.parentFile.mkdirs()
        }
        if (!filename.exists()) {
            filename.createNewFile()
            flag = true
        }
        return flag
    }

    /**
     * 读取指定文件
     */
    fun readFile(inputStream: InputStream): String {
        // Lines are joined with no separator, so "a\nb" yields "ab"; each line is also echoed to
        // stdout, and a read failure returns whatever was collected so far.
        var br: BufferedReader? = null
        var reader: InputStreamReader? = null
        var result = ""
        try {
            reader = InputStreamReader(inputStream)
            br = BufferedReader(reader)
            var line = br.readLine()
            while (line != null) {
                result += line
                println(line)
                line = br.readLine()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                br?.close()
                reader?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result

    }

    /**
     * 写文件
     *
     * @param filePath 路径
     * @param content  内容
     * @param append   是否允许覆盖，true不覆盖
     */
    fun writeFile(filePath: String, content: String, append: Boolean): Boolean {
        var fw: FileWriter? = null
        var isWriteSuccess = true
        try {
            //如果文件不存在，则创建文件
            createFile(filePath)
            // append true adds to the end of the file; false replaces its contents.
            fw = FileWriter(filePath, append)
            fw.write(content)
            fw.close()
        } catch (e: IOException) {
            println("文件写入失败！" + e)
            isWriteSuccess = false
        } finally {
            try {
                fw?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return isWriteSuccess
    }

    //获取默认存储地址
    val cachePath: String
        get() {
            return AppContext.getInstance().externalCacheDir.toString() + "/react native/"
        }
}
