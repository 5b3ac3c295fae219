/*
 * Lets the user pick an image, either from a content picker or from the camera, and hands the
 * chosen image's URI string to an ImageCaptureListener. startImageChooser creates a temporary
 * JPEG, exposes it through a FileProvider and starts a chooser with request code 1.
 * processActivityResult later handles that same request code. The two fields carry the camera
 * file's path and content URI from the first call to the second, so both calls must happen on the
 * same instance and in that order.
 */
package overlay

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.core.ImageCaptureListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.GalleryAddPicCoroutine
import app.logging.HyprMXLog.logDebug
import app.logging.HyprMXLog.logException
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ImageCapturer : ImageCaptureHandler {
    /**
     * Holds a reference to a Uri path of the actual image.
     */
    private var imagePath: String? = null

    /**
     * Holds a reference to a Uri of the captured picture.
     */
    private var imageUri: String? = null

    override suspend fun processActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        listener: ImageCaptureListener
    ) {
        // we are using the camera
        if (requestCode != 1) return
        logDebug("processActivityResult REQUEST_IMAGE_CAPTURE returned with result code $resultCode")

        // image capturer failed
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled or failed pick still reaches the listener, but with null instead of a
            // URI.
            listener.imageCaptured(null)
            return
        }

        try {
            // A result intent that carries data, such as an item from the content picker, wins.
            // Otherwise the camera wrote into the prepared file, so that file is passed to
            // GalleryAddPicCoroutine on the IO dispatcher and the stored FileProvider URI is
            // returned. If neither field was set, the listener gets null.
            val chosenUri =
                if (intent?.dataString != null) {
                    intent.dataString
                } else {
                    imagePath?.let {
                        withContext(Dispatchers.IO) {
                            GalleryAddPicCoroutine(context, it).invoke()
                        }
                    }
                    imageUri
                }
            // The fields are cleared only on this path. When an exception is thrown, they keep
            // their values until the next chooser start overwrites them.
            imagePath = null
            imageUri = null
            listener.imageCaptured(chosenUri)
        } catch (e: Exception) {
            logException("Problem processing activity result.", e)
            listener.imageCaptured(null)
        }
    }

    /**
     * Start the image chooser
     */
    override fun startImageChooser(activity: Activity) {
        val applicationContext = activity.applicationContext
        // Determine Uri of camera image to  save.
        val permissionNames = ArrayList<String>()
        // The camera permission is checked at runtime only if the app declares it in its manifest.
        applicationContext.packageManager.getPackageInfo(
            applicationContext.packageName,
            PackageManager.GET_PERMISSIONS
        ).requestedPermissions?.let { permissions ->
            permissions.forEach { name ->
                permissionNames.add(name)
            }
        }

        var takePicture: Intent? = null
        // For example, CAMERA declared but not granted gives false, and the chooser then offers
        // only the content picker.
        val cameraIsAvailable =
            !permissionNames.contains(Manifest.permission.CAMERA) ||
                (
                    ContextCompat.checkSelfPermission(
                        applicationContext,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                )

        if (cameraIsAvailable) {
            val takePictureInstance = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Create the File where the photo should go
            var photoFile: File? = null
            // An IOException leaves photoFile null, so no camera intent is offered.
            try {
                photoFile = createImageFile(activity.applicationContext)
            } catch (ex: IOException) {
                logException("Unable to create Image File", ex)
            }
            // Continue only if the File was successfully created
            photoFile?.let {
                imagePath = it.absolutePath

                // The authority must match a FileProvider declared for this package. Otherwise
                // getUriForFile throws IllegalArgumentException, which is not caught here.
                val photoUri =
                    FileProvider.getUriForFile(
                        activity,
                        activity.applicationContext.packageName +
                            ".com.hyprmx.android.hyprmxfileprovider",
                        it
                    )
                imageUri = photoUri.toString()

                // With EXTRA_OUTPUT the camera writes into the file, which is why the result
                // intent can lack data and processActivityResult falls back to imageUri.
                takePictureInstance.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    photoUri
                )
                takePicture = takePictureInstance
            }
        } else {
            logDebug("Unable to create camera intent")
        }

        val getIntent = Intent(Intent.ACTION_GET_CONTENT)
        getIntent.addCategory(Intent.CATEGORY_OPENABLE)
        getIntent.type = "image/*"

        // The array is empty when no camera intent was built, leaving only the get-content
        // targets.
        val intents = listOfNotNull(takePicture).toTypedArray()

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, getIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)

        // Request code 1 is the only code processActivityResult acts on.
        activity.startActivityForResult(chooserIntent, 1)
    }

    /**
     * Create a temporary image that will be used by camera intent results.
     */
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp =
            SimpleDateFormat(
                "yyyyMMdd_HHmmss"
            ).format(Date())
        // createTempFile inserts random digits between this prefix and ".jpg", so two calls within
        // the same second still get distinct files.
        val imageFileName =
            "JPEG_" + timeStamp + "_"
        // If this returns null, createTempFile falls back to the default temporary directory.
        val storageDir =
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image =
            File.createTempFile(imageFileName, ".jpg", storageDir) /* prefix */ /* suffix */ /* directory */
        // Direct callers also update the path that processActivityResult later reads.
        imagePath = image.absolutePath
        return image
    }
}
