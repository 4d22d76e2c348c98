package com.talrivan.utils;

import android.support.v4.content.FileProvider;

/**
 * Subclass of the support library FileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
