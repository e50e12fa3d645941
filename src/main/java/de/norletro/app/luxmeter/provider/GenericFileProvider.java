/*
 * Adds nothing to AndroidX FileProvider, so it inherits all of the base class's content URI file
 * sharing.
 */
package de.norletro.app.luxmeter.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
