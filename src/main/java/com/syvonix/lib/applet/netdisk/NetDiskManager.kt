/*
 * Uploads files to a net-disk service and sends feedback through one shared instance. Results
 * arrive only through the onSuccess and onError callbacks of asynchronous Retrofit calls, and each
 * request carries the FinStoreConfig serialized with Gson. uploadFile compares the file size with
 * the configured slice size. It then either sends the whole file once or sends a chain of slices,
 * where each slice starts only after the previous one succeeded. compatUploadFile wraps
 * uploadFile: when the error equals the 404 marker, it resends the whole file to the old endpoint
 * and maps either response shape to UploadResponse.
 */
package com.syvonix.lib.applet.netdisk

import com.syvonix.lib.applet.api.netdisk.netDiskApi
import com.syvonix.lib.applet.client.FinStoreConfig
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.syvonix.lib.applet.modules.common.gSon
import com.syvonix.lib.applet.modules.log.FLog
import com.syvonix.lib.applet.rest.model.ApiError
import com.syvonix.lib.applet.rest.model.ApiResponse
import com.syvonix.lib.applet.rest.model.FeedbackReq
import java.io.File
import java.io.FileInputStream
import java.math.BigDecimal
import java.util.UUID
import kotlin.math.min

class NetDiskManager private constructor() {

    companion object {
        /**
         * compatUploadFile detects a 404 by checking whether the error string equals this value,
         * so any error message with the same text also leads to the old-endpoint upload.
         */
        private const val ERROR_404 = "URL Not Found 404"
        /**
         * One mebibyte, which is 1,048,576 bytes.
         */
        const val UPLOAD_SLICE_SIZE_DEFAULT = 1024 * 1024

        @JvmStatic
        val instance: NetDiskManager by lazy {
            NetDiskManager()
        }
    }

    /**
     * Ceiling division: 2,500,000 bytes with 1,048,576-byte slices is 2.38, which rounds up to 3.
     * An empty file gives 0, and a sliceSize of 0 makes divide throw ArithmeticException.
     */
    private fun calculationSliceCount(fileSize: Long, sliceSize: Int): Int {
        val fileSizeDecimal = BigDecimal(fileSize)
        val sliceSizeDecimal = BigDecimal(sliceSize)
        return fileSizeDecimal.divide(sliceSizeDecimal, 0, BigDecimal.ROUND_UP).toInt()
    }

    // Extracts the 24- or 16-character id from the last path segment, falling back to the whole path
    private fun getPathId(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        // The greedy prefix runs to the last slash, then exactly 24 or 16 characters without '/'
        // or '?' must be followed by a query or the end. For ".../files/0123456789abcdef?v=1" the
        // 16-character group is returned; a 20-character segment gives no match, and the whole
        // path is returned.
        val regex = Regex(".*\\/([^/?]{24}|[^/?]{16})(\\?.*|\$)")
        val matchResult = regex.find(path)
        return if (matchResult == null) {
            path
        } else {
            matchResult.groupValues[1]
        }
    }

    /**
     * Sends the file as one multipart part, declaring a slice count of 1 and a slice index of 1.
     */
    private fun uploadFileUsingOnePiece(
            finStoreConfig: FinStoreConfig,
            fileId: String,
            file: File,
            onSuccess: (NetDiskUploadResponse) -> Unit,
            onError: (String) -> Unit) {
        val config = gSon.toJson(finStoreConfig)
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        netDiskApi().uploadNetDiskFile(config, 1, 1, fileId, body = part).enqueue(object : Callback<ApiResponse<NetDiskUploadResponse>> {
            override fun onResponse(call: Call<ApiResponse<NetDiskUploadResponse>>, response: Response<ApiResponse<NetDiskUploadResponse>>) {
                if (response.isSuccessful) {
                    // A missing body is replaced by a default ApiResponse, so it goes through the
                    // isOk check instead of throwing.
                    val apiResponse = response.body() ?: ApiResponse()
                    if (apiResponse.isOk() && apiResponse.data != null) {
                        onSuccess.invoke(apiResponse.data)
                    } else {
                        onError.invoke(apiResponse.errMsg)
                    }
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val apiError = ApiError.convert(response)
                    // Prefers the parsed errorMsg and falls back to the raw bodyError when
                    // errorMsg is blank.
                    val error: Throwable = Throwable(if (apiError.errorMsg.isBlank()) {
                        apiError.bodyError
                    } else {
                        apiError.errorMsg
                    })
                    // Maps a 404 to the fixed marker string, which is what compatUploadFile looks
                    // for.
                    if (apiError != null && apiError.errorCode == 404) {
                        onError.invoke(ERROR_404)
                    } else {
                        val msg = error.localizedMessage ?: "Unexpected exception"
                        onError.invoke(msg)
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse<NetDiskUploadResponse>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                onError.invoke(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }

    /**
     * Clamps the remaining byte count so it can be compared with an Int slice size: 3,000,000,000
     * becomes 2,147,483,647.
     */
    private fun toIntSafety(number: Long): Int {
        if (number <= Int.MAX_VALUE) {
            return number.toInt()
        }
        return Int.MAX_VALUE
    }

    // Uploads the slice at sliceIndex (1-based), then continues with the next one until all are sent
    private fun uploadFileUsingSlice(
            finStoreConfig: FinStoreConfig,
            sliceCount: Int,
            sliceSize: Int,
            sliceIndex: Int,
            fileId: String,
            file: File,
            onSuccess: (NetDiskUploadResponse) -> Unit,
            onError: (String) -> Unit) {
        val fileSize = file.length()
        // The multiplication is done in Long so the offset cannot overflow on large files: slice 3
        // of 1,048,576-byte slices starts at 2,097,152.
        val readOffset = (sliceIndex - 1) * sliceSize.toLong()
        val fileInputStream = FileInputStream(file)
        // The last slice is shorter: a 2,500,000-byte file at offset 2,097,152 gives a
        // 402,848-byte buffer. Earlier slices use the full sliceSize.
        val byteArray = ByteArray(min(toIntSafety(fileSize - readOffset), sliceSize))
        // The file is reopened for each slice, and use closes the stream once this slice has been
        // read.
        fileInputStream.use {
            fileInputStream.skip(readOffset)
            fileInputStream.read(byteArray)
        }
        val config = gSon.toJson(finStoreConfig)
        // The body is built from the in-memory slice, so at most one slice of the file is held in
        // memory at a time.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), byteArray)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        // All slices send the same fileId and sliceCount with their own index, so the server can
        // tell they belong together.
        netDiskApi().uploadNetDiskFile(config, sliceCount, sliceIndex, fileId, body = part).enqueue(object : Callback<ApiResponse<NetDiskUploadResponse>> {
            override fun onResponse(call: Call<ApiResponse<NetDiskUploadResponse>>, response: Response<ApiResponse<NetDiskUploadResponse>>) {
                if (response.isSuccessful) {
                    val apiResponse = response.body() ?: ApiResponse()
                    if (apiResponse.isOk() && apiResponse.data != null) {
                        // The next slice is started from inside this callback, so slices go out
                        // strictly in order, one at a time. Only the response to the final slice
                        // reaches onSuccess. Any failure stops the chain without retrying.
                        if (sliceIndex < sliceCount) {
                            uploadFileUsingSlice(finStoreConfig, sliceCount, sliceSize, sliceIndex + 1, fileId, file, onSuccess, onError)
                        } else {
                            onSuccess.invoke(apiResponse.data)
                        }
                    } else {
                        onError.invoke(apiResponse.errMsg)
                    }
                } else {
                    FLog.d("RestUtil", "response is not successful:$response")
                    val apiError = ApiError.convert(response)
                    val error: Throwable = Throwable(if (apiError.errorMsg.isBlank()) {
                        apiError.bodyError
                    } else {
                        apiError.errorMsg
                    })
                    if (apiError != null && apiError.errorCode == 404) {
                        onError.invoke(ERROR_404)
                    } else {
                        val msg = error.localizedMessage ?: "Unexpected exception"
                        onError.invoke(msg)
                    }
                }
            }

            override fun onFailure(call: Call<ApiResponse<NetDiskUploadResponse>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                onError.invoke(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }

    /**
     * Each call uses a new random fileId, so calling again starts a separate upload instead of
     * resuming one.
     */
    fun uploadFile(
            finStoreConfig: FinStoreConfig,
            file: File,
            onSuccess: (NetDiskUploadResponse) -> Unit,
            onError: (String) -> Unit) {
        val fileId = UUID.randomUUID().toString()
        val fileSize = file.length()
        val sliceSize = finStoreConfig.netDiskUploadSliceSize
        val sliceCount = calculationSliceCount(fileSize, sliceSize)
        // A file exactly 1,048,576 bytes long with a 1,048,576-byte slice gives a count of 1 and
        // takes the whole-file path. Every other count, including 0 for an empty file, takes the
        // sliced path.
        if (sliceCount == 1) {
            uploadFileUsingOnePiece(finStoreConfig, fileId, file, onSuccess, onError)
        } else {
            uploadFileUsingSlice(finStoreConfig, sliceCount, sliceSize, 1, fileId, file, onSuccess, onError)
        }
    }

    // Falls back to the old upload endpoint when the new one answers 404
    fun compatUploadFile(
            finStoreConfig: FinStoreConfig,
            file: File,
            onSuccess: (UploadResponse) -> Unit,
            onError: (String) -> Unit) {
        // On success, the new endpoint's path is reduced to its id segment by getPathId before it
        // is wrapped.
        uploadFile(finStoreConfig, file,
                { response -> onSuccess.invoke(UploadResponse(getPathId(response.path))) },
                { error ->
                    if (error == ERROR_404) {
                        val config = gSon.toJson(finStoreConfig)
                        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
                        // The old endpoint expects the form field "uploadFile" and takes the whole
                        // file without slice parameters.
                        val part = MultipartBody.Part.createFormData("uploadFile", file.name, body)
                        netDiskApi().uploadOldNetDiskFile(config, body = part).enqueue(object : Callback<ApiResponse<NetDiskOldUploadResponse>> {
                            override fun onResponse(call: Call<ApiResponse<NetDiskOldUploadResponse>>, response: Response<ApiResponse<NetDiskOldUploadResponse>>) {
                                if (response.isSuccessful) {
                                    val apiResponse = response.body() ?: ApiResponse()
                                    if (apiResponse.isOk() && apiResponse.data != null) {
                                        // Only resourceID is passed on; netdiskID is not read.
                                        onSuccess.invoke(UploadResponse(apiResponse.data.resourceID))
                                    } else {
                                        onError.invoke(apiResponse.errMsg)
                                    }
                                } else {
                                    FLog.d("RestUtil", "response is not successful:$response")
                                    val apiError = ApiError.convert(response)
                                    val error: Throwable = Throwable(if (apiError.errorMsg.isBlank()) {
                                        apiError.bodyError
                                    } else {
                                        apiError.errorMsg
                                    })
                                    // A 404 here is not given the marker, so it reaches the caller
                                    // as an ordinary message.
                                    val msg = error.localizedMessage ?: "Unexpected exception"
                                    onError.invoke(msg)
                                }
                            }

                            override fun onFailure(call: Call<ApiResponse<NetDiskOldUploadResponse>>, t: Throwable) {
                                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                                onError.invoke(t.localizedMessage ?: "Unexpected exception")
                            }
                        })
                    } else {
                        onError.invoke(error)
                    }
                })
    }

    /**
     * Sends the feedback request with the same serialized config. Success depends only on isOk,
     * and any response data is ignored.
     */
    fun submitFeedback(
            finStoreConfig: FinStoreConfig,
            feedbackReq: FeedbackReq,
            onSuccess: () -> Unit,
            onError: (String) -> Unit) {
        val config = gSon.toJson(finStoreConfig)
        netDiskApi().submitFeedback(config, feedbackReq).enqueue(object : Callback<ApiResponse<Any>> {
            override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
                if (response.isSuccessful) {
                    val apiResponse = response.body() ?: ApiResponse()
                    if (apiResponse.isOk()) {
                        onSuccess.invoke()
                    } else {
                        onError.invoke(apiResponse.errMsg)
                    }
                } else {
                    FLog.d("RestUtil", "response is not successful:${response}")
                    val apiError = ApiError.convert(response)
                    val error: Throwable = Throwable(if (apiError.errorMsg.isBlank()) {
                        apiError.bodyError
                    } else {
                        apiError.errorMsg
                    })
                    val msg = error.localizedMessage ?: "Unexpected exception"
                    onError.invoke(msg)
                }
            }

            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                FLog.d("RestUtil", "request onFailure:" + t.localizedMessage)
                onError.invoke(t.localizedMessage ?: "Unexpected exception")
            }
        })
    }
}
