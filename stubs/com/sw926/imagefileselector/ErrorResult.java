// Stand-in for the sw926 ImageFileSelector library (not served by any registry): why no image came back.
package com.sw926.imagefileselector;

public enum ErrorResult {
    /** The user did not grant a permission the request needs. */
    permissionDenied,
    /** The user left the camera or the picker without an image. */
    canceled,
    /** The image could not be read or written. */
    error
}
