/*
 * Compresses the photo in the activity's tempFile off the main thread, then puts it at the head of
 * the activity's picture list. doInBackground rewrites tempFile in place and decodes it into an
 * UploadFile. onPostExecute closes the progress dialog, keeps the list capped and hands it to the
 * grid adapter. Cancelling the dialog in ShowActivity cancels this task, and a cancelled task
 * yields null.
 */
package cn.ixvito.common.notgarble.r.actvity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.unr.bean.UploadFile;
import cn.ixvito.common.notgarble.unr.util.ViewUtil;

import net.tsz.afinal.log.Logger;

class ProcessImageTask extends AsyncTask<Void, Void, UploadFile> {
    final ShowActivity activity;

    ProcessImageTask(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UploadFile doInBackground(Void... params) {
        ViewUtil.redressImageView(activity.tempFile);
        FileUtil.compressImage(FileUtil.decodeFile(activity.tempFile), activity.tempFile);
        // The bitmap is decoded from the already compressed file, so the thumbnail and the
        // uploaded file match.
        UploadFile bitmap = new UploadFile(activity.tempFile.getAbsolutePath(), BitmapFactory.decodeFile(activity.tempFile.getAbsolutePath()));
        Logger.d(ShowActivity.TAG, "doInBackground():cancelled=" + isCancelled());
        // Cancellation is checked only after compression and decoding have finished, so cancelling
        // does not stop that work. It only drops the result.
        return isCancelled() ? null : bitmap;
    }

    @Override
    protected void onPostExecute(UploadFile result) {
        if (result != null) {
            if (activity.iphoneDialog != null)
                activity.iphoneDialog.cancel();
            activity.mList.add(0, result); //添到第一个位置
            // The list holds photos followed by one add tile. Four photos plus the tile is 5
            // entries, and adding one makes 6. Removing index 5 drops the add tile, which leaves
            // five photos with no tile, and isSave=false records that.
            if (activity.mList.size() == 6) { //当集合中存了六张图片时，将第六张去掉。
                activity.mList.remove(activity.mList.size() - 1);
                activity.isSave = false;
            }
            activity.adapter.replaceList(activity.mList);
        }
    }
}//end ProcessImageTask
