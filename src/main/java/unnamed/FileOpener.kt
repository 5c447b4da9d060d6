package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/** Opens a stored file in another app: a view intent on the app's FileProvider uri, through a chooser. */
object FileOpener {
    @JvmStatic
    fun openFile(context: Context, path: String?, mimeType: String, title: String?) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(path!!))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, title))
    }
}
