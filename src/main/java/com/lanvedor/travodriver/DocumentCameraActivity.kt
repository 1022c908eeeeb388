/*
 * Runs the system camera, writes the returned photo to a temporary JPEG in the cache directory at
 * quality 90, and returns its file URI and byte size as the result. A cancel or a missing photo
 * gives RESULT_CANCELED, and the activity finishes either way.
 */
package com.lanvedor.travodriver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import java.io.File

/** Takes the photo for DocumentCameraModule. */
class DocumentCameraActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Skipped when the activity is recreated, so the camera is not launched a second time.
    if (savedInstanceState == null) startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    val photo = data?.getParcelableExtra<Bitmap>("data")
    if (resultCode != RESULT_OK || photo == null) {
      setResult(RESULT_CANCELED)
    } else {
      val file = File.createTempFile("document", ".jpg", cacheDir)
      file.outputStream().use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
      setResult(RESULT_OK, Intent().putExtra("uri", Uri.fromFile(file).toString()).putExtra("fileSize", file.length()))
    }
    finish()
  }
}
