/*
 * Declares a two-method callback, Camera and Gallary, each receiving one Uri.
 */
package com.jaltevia;

import android.net.Uri;

public interface ImagePickSetOnclickListner
{
    public void Camera(Uri thumbnail);

    public void Gallary(Uri Path);
}
