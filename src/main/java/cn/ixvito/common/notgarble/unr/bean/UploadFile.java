/*
 * Pairs a file path with its bitmap; the constructor leaves isAdd unset, so it starts false.
 */
package cn.ixvito.common.notgarble.unr.bean;

import android.graphics.Bitmap;

public class UploadFile {
    //文件地址
    public String path;
    //是否是加号图片
    public boolean isAdd;
    //原图
    public Bitmap bitmap;

    public UploadFile(String path, Bitmap bitmap){
        this.path = path;
        this.bitmap = bitmap;
    }
}
