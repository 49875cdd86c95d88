/*
 * Helpers for camera pictures: read the EXIF rotation of a file, rotate a bitmap by an angle, and
 * decode a file with a power-of-two sample size chosen from its dimensions.
 */
package com.jk.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/**
 * 图片工具：旋转、读取拍摄方向、按尺寸采样解码
 */
object BitmapUtils {
    private const val REQ_WIDTH = 720
    private const val REQ_HEIGHT = 1280

    /**
     * 按角度旋转图片；角度为 0 或图片为空时原样返回
     */
    fun rotateBitmapByDegree(bitmap: Bitmap?, degree: Int): Bitmap? {
        // Multiples of 360, including 0 and negative multiples, need no rotation and return the
        // same bitmap instead of a new one.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap
        }
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 读取图片文件 EXIF 里的旋转角度（0、90、180、270）
     */
    fun getBitmapDegree(path: String?): Int {
        if (path.isNullOrEmpty()) {
            return 0
        }
        return try {
            // A missing or unreadable file throws, and that also gives 0.
            ExifInterface(path).rotationDegrees
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 按 720x1280 采样解码图片文件，用于预览
     */
    fun decodeSampledBitmapFromResource(path: String?): Bitmap? {
        if (path.isNullOrEmpty()) {
            return null
        }
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val width = options.outWidth
        val height = options.outHeight
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // Doubling stops before either half dimension falls below the request, so a reduced
            // decode stays at least 720 x 1280. For a 3000 wide, 4000 high image, halves of 1500
            // and 2000 pass at 1, but 2000 / 2 is below 1280, so the sample size is 2 and the
            // decode is 1500 x 2000.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }
}
