package de.peldevel.apk.hook;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Opens the module's files on the given path.
 */
public class SELinuxChecker {
	final ClassLoader classLoader;

	public SELinuxChecker(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	public InputStream openBufferedInput(String path) throws IOException {
		return new BufferedInputStream(new FileInputStream(path));
	}

	public PrintWriter openPrintWriter(String path, boolean append, boolean autoFlush) throws IOException {
		return new PrintWriter(new FileOutputStream(path, append), autoFlush);
	}

	public OutputStream openOutput(String path) throws IOException {
		return new FileOutputStream(path);
	}
}
