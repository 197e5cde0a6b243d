/*
 * Base OkGo callback that parses a response body into a ResultModel with GsonConverter, so
 * subclasses only handle the parsed result.
 */
package com.zalmevio.shangyantong.common.okgo

import com.lzy.okgo.callback.AbsCallback
import com.zalmevio.datamodel.GsonConverter
import com.zalmevio.datamodel.ResultModel
import okhttp3.Response
import java.io.IOException

/**
 * 将响应体解析为 ResultModel 的回调
 */
abstract class QCCallback : AbsCallback<ResultModel>() {

    @Throws(IOException::class)
    override fun convertResponse(response: Response): ResultModel {

        // A missing body yields an empty ResultModel instead of a parse attempt.
        if (response.body() == null) {
            return ResultModel()
        }else{
            // string() reads the whole body at once and closes it, so the body cannot be read
            // again.
            val body = response.body()!!.string()
            return GsonConverter.decode(body,ResultModel::class.java) as ResultModel
        }

    }

}
