/*
 * A subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.evsarix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
