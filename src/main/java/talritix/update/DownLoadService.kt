/*
 * Downloads an update APK in a background service, shows its progress in a notification and then
 * hands the finished file to the system installer. onStartCommand registers a local broadcast
 * receiver, reads the URL and icon from the start intent, and either opens the URL in a browser or
 * starts download() on a new thread. That thread streams the file into the app's external
 * Downloads directory and reports start, progress, completion or error as local broadcasts.
 * DownloadStatusReceiver turns those broadcasts into notification updates, toasts, opening the
 * file and stopSelf. The volatile loading flag in the companion object is what stops a second
 * start command from beginning a parallel download.
 */
package talritix.update

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talritix.library.widget.IconToast
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

class DownLoadService : Service() {

    //下载相关
    private val downloadFileName = "cmmmanager-lastest.apk";
    /**
     * Set from the start intent on every onStartCommand; read later by the download thread, so a
     * new start command can change it while a download is running.
     */
    private var downloadUrl: String? = null
    private var appName: String? = null
    private var appIcon: Int = 0

    //下载状态广播相关
    private val statusAction = "download.status"
    private val statusExtraKey = "status"
    private val statusStart = "status.start"
    private val statusError = "status.error"
    private val statusProgress = "status.progress"
    private val statusComplete = "status.complete"
    private val progressExtra = "progress"

    //通知栏相关
    private var notificationManager: NotificationManager? = null
    /**
     * One id is shared by every notify and cancel call, so each progress update replaces the same
     * notification instead of adding a new one.
     */
    private val notificationId: Int = 110
    private var notificationBuilder: Notification.Builder? = null
    private var compatNotificationBuilder: NotificationCompat.Builder? = null;
    private val notificationChannelId = "cmm_notification"
    private val notificationChannelName = "cmm_notification_name"

    private var statusFilter: IntentFilter? = null
    private var statusReceiver: DownloadStatusReceiver? = null
    private var localBroadcastManager: LocalBroadcastManager? = null

    companion object DownloadState {

        /**
         * Volatile because the download thread and the main thread both read and write it.
         */
        @Volatile
        private var loading: Boolean = false

        fun isLoading(): Boolean {
            return this.loading
        }

        fun setLoading(loading: Boolean) {
            this.loading = loading
        }

    }


    private fun showProgressNotification() {
        notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // From API 26 a notification needs a channel. The channel's importance is low and its
        // sound is null so the repeated progress updates stay quiet. The receiver later takes the
        // same SDK branch, so it updates the builder created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                notificationChannelId,
                notificationChannelName,
                NotificationManager.IMPORTANCE_LOW
            )
            channel.setSound(null, null)
            notificationManager!!.createNotificationChannel(channel)
            notificationBuilder = Notification.Builder(this, notificationChannelId)
                .setContentTitle("新版本下载中")
                .setContentText("进度:0%")
                .setProgress(100, 0, false)
                .setSmallIcon(appIcon)
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, appIcon))
            notificationManager!!.notify(notificationId, notificationBuilder!!.build())
        } else {
            compatNotificationBuilder = NotificationCompat.Builder(this, notificationChannelId)
                .setContentTitle("新版本下载中")
                .setContentText("进度:0%")
                .setProgress(100, 0, false)
                .setSmallIcon(appIcon)
                .setLargeIcon(BitmapFactory.decodeResource(this.resources, appIcon))
                .setOngoing(true)
            notificationManager!!.notify(notificationId, compatNotificationBuilder!!.build())
        }

        //开启异步任务，下载最新版apk
        DownloadState.setLoading(true)
        Thread { download() }.start()
    }

    private fun openUrl() {
        DownloadState.setLoading(false)
        val uri = Uri.parse(this.downloadUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
    }

    private fun openMarket() {
        DownloadState.setLoading(false)
        val uri = Uri.parse("market://details?id=" + this.packageName)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
    }

    private fun download() {
        DownloadState.setLoading(true)
        // LocalBroadcastManager hands broadcasts to the main thread, so the receiver can update
        // notifications even though this method runs on the worker thread.
        localBroadcastManager!!.sendBroadcast(Intent(statusAction).putExtra(statusExtraKey, statusStart))

        var complete = false
        val downloadFile: File
        var input: InputStream? = null
        var output: OutputStream? = null
        var connection: HttpURLConnection? = null
        try {

            val intent = Intent(statusAction)
            intent.putExtra(statusExtraKey, statusProgress)
            //获取下载路径,私有目录
            val filePath = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            //创建文件，已存在则删除
            downloadFile = File(filePath, downloadFileName)
            // The file name is fixed, so any APK left over from an earlier run is removed and the
            // new download starts from an empty file.
            if (downloadFile.exists()) {
                downloadFile.delete()
            }
            connection = URL(downloadUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            //重定向
            if (connection.responseCode == 302) {
                // Only one 302 hop is followed, by hand. A response with no Location header throws
                // here, and the catch below turns that into an error broadcast.
                val locationHeaders = connection.headerFields["Location"]
                val location = locationHeaders!![0]
                connection.disconnect()
                connection = URL(location).openConnection() as HttpURLConnection
            }
            //超时
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // On API 19 the method is left at HttpURLConnection's default, which is also GET.
            if (Build.VERSION.SDK_INT != 19) {
                connection.requestMethod = "GET"
            }
            connection.connect()
            //获取下载的文件大小
            val fileSize: Int = connection.contentLength
            // If the server sends no length, contentLength is -1, so nothing is written, complete
            // stays false and an error is broadcast.
            if (connection.responseCode == HttpURLConnection.HTTP_OK && fileSize > 0) {
                //返回网络数据输入流，用于接受服务器传来的数据
                input = connection.inputStream
                output = FileOutputStream(downloadFile)
                val buffer = ByteArray(1024 * 4)
                var total = 0
                var count = 0
                // read returns -1 at end of stream. That final pass writes nothing but still
                // broadcasts the last progress value before the loop ends.
                while (count > -1) {
                    count = input.read(buffer)
                    if (count > 0) {
                        total += count
                        output.write(buffer, 0, count)
                    }
                    // Progress is sent as a fraction. For example, 2048 of 8192 bytes gives 0.25,
                    // which the receiver shows as 25%.
                    val progress = total.toDouble() / (fileSize * 1.0)
                    localBroadcastManager!!.sendBroadcast(intent.putExtra(progressExtra, progress))
                }
                output.flush()
                complete = true
            }
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                output?.close()
                input?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            connection?.disconnect()
        }
        // Exactly one final status is sent after the streams are closed. The receiver uses it to
        // cancel the notification and stop the service.
        localBroadcastManager!!.sendBroadcast(Intent(statusAction).putExtra(statusExtraKey, if (complete) statusComplete else statusError))
        DownloadState.setLoading(false)
    }

    //下载状态广播接受器
    inner class DownloadStatusReceiver : BroadcastReceiver() {

        private var lastProgress = 0

        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(statusAction, intent.action)) {
                val status = intent.getStringExtra(statusExtraKey)
                if (TextUtils.equals(statusProgress, status)) {
                    DownloadState.setLoading(true)
                    val p = intent.getDoubleExtra(progressExtra, 0.0)
                    // Fractions are scaled to whole percents, and anything above 1 is clamped to
                    // 100.
                    var progress = if (p > 1) 100 else (p * 100).toInt()
                    Log.d("DownloadStatusReceiver", "Progress $progress")
                    //减少发起的通知次数
                    if (progress / 3 > lastProgress) {
                        lastProgress = progress / 3
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationBuilder!!.setProgress(100, progress, false).setContentText("进度:$progress%")
                                notificationManager!!.notify(notificationId, notificationBuilder!!.build())
                            } else {
                                compatNotificationBuilder!!.setProgress(100, progress, false).setContentText("进度:$progress%")
                                notificationManager!!.notify(notificationId, compatNotificationBuilder!!.build())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }else if (TextUtils.equals(statusError, status)) {
                    DownloadState.setLoading(false)
                    notificationManager?.cancel(notificationId)
                    IconToast.create(
                        context,
                        "下载失败",
                        Toast.LENGTH_SHORT,
                        2
                    ).show()
                    stopSelf()
                } else if (TextUtils.equals(statusComplete, status)) {
                    DownloadState.setLoading(false)
                    // The path is rebuilt with the same directory and name that download() used,
                    // and the file must exist before it is opened.
                    val downloadPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    val downloadFile = File(downloadPath, downloadFileName)
                    notificationManager!!.cancel(notificationId)
                    if (downloadFile.exists()) {
                        IconToast.create(
                            context,
                            "下载成功",
                            Toast.LENGTH_SHORT,
                            0
                        ).show()
                        openFile(downloadFile, context)
                    } else {
                        IconToast.create(
                            context,
                            "下载失败",
                            Toast.LENGTH_SHORT,
                            2
                        ).show()
                    }
                    // The service stops after completion whether or not the file was found.
                    // onDestroy then unregisters this receiver.
                    stopSelf()
                }
            }
        }

    }


    override fun onBind(intent: Intent): IBinder? {
        //不用绑定
        return null
    }

    override fun onDestroy() {
        // Unregisters the receiver that onStartCommand registered, so the stopped service no
        // longer receives status broadcasts.
        localBroadcastManager!!.unregisterReceiver(statusReceiver as DownloadStatusReceiver)
        super.onDestroy()
    }

    //每次服务开启都会调用的方法
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        //注册本地广播接收器，监听下载状态
        if (statusReceiver == null) {
            // The receiver is registered only once per service instance, even though
            // onStartCommand runs for every start request.
            statusFilter = IntentFilter(statusAction);
            statusReceiver = DownloadStatusReceiver()
            localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager!!.registerReceiver(statusReceiver as DownloadStatusReceiver, statusFilter as IntentFilter)
        }
        downloadUrl = intent.getStringExtra("download_url")
        appName = intent.getStringExtra("app_name")
        appIcon = intent.getIntExtra("app_icon", 0)
        try{
            if (!TextUtils.isEmpty(downloadUrl)) {
                val uri = Uri.parse(downloadUrl)
                // A URL with no host makes the !! throw, and the catch below only logs it. Hosts
                // containing either name are opened in a browser instead of being downloaded.
                if (uri.host!!.contains("pgyer.com") || uri.host!!.contains("fir.im")) {
                    openUrl()
                } else {
                    if (!DownloadState.isLoading()) {
                        //显示进度条
                        showProgressNotification()
                    }else{
                        IconToast.create(this, "已在下载中", Toast.LENGTH_SHORT, 1).show()
                    }
                }
            }
        }catch(e : Exception){
            e.printStackTrace()
        }

        // START_NOT_STICKY means the system will not recreate the service after killing it unless
        // new start intents are pending.
        return Service.START_NOT_STICKY
    }


    fun getMimeType(file: File): String? {
        val fileName = file.name
        // The extension is everything after the first dot, so "cmmmanager-lastest.apk" gives "apk"
        // and "a.tar.gz" gives "tar.gz". A name with no dot gives indexOf -1, so the whole name is
        // used.
        val extensionName = fileName.substring(fileName.indexOf(".") + 1, fileName.length)
            .lowercase()
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionName)
    }

    /**
     * 打开文件
     * @param file 文件
     */
    fun openFile(file: File, context: Context) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                context, context.applicationContext.packageName + ".provider", file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, context.contentResolver.getType(contentUri));
        } else {
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
        }
        // If no activity can handle the Uri and type, startActivity throws, and a toast is shown
        // instead.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            IconToast.create(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT, 1).show()
        }
    }

}
