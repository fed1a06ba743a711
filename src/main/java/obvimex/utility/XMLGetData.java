package obvimex.utility;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads and writes the item nodes of an XML file in the app's files folder, copied there first
 * from the bundled asset of the same name.
 */
public class XMLGetData {
	private static final String TAG = "XMLGetData";
	private final File file;
	private Document document;
	private NodeList items;

	public XMLGetData(Context context, String fileName) {
		file = new File(context.getFilesDir(), fileName);
		// The asset is copied only once, so values saved by setData persist in the copy and are
		// never overwritten.
		if (!file.exists()) {
			try {
				InputStream in = context.getAssets().open(fileName);
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length;
				try {
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					out.close();
					in.close();
				}
			} catch (Exception e) {
				// A failed copy is only logged, leaving no file or a partial one for getNodeList
				// to parse.
				Log.e(TAG, "copy >>" + e.toString());
			}
		}
	}

	/** Parses the file and keeps its item nodes; on a parse failure they stay null. */
	public NodeList getNodeList() {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			items = document.getElementsByTagName("item");
		} catch (Exception e) {
			Log.e(TAG, "parse >>" + e.toString());
		}
		// After a failed parse this returns the nodes of the previous successful parse, or null if
		// there was none.
		return items;
	}

	public String getData(int i, String tag) {
		// getNodeList must be called first. This reads the first element with that tag inside item
		// i.
		return ((Element) items.item(i)).getElementsByTagName(tag).item(0).getTextContent();
	}

	public void setData(int i, String tag, int value) {
		((Element) items.item(i)).getElementsByTagName(tag).item(0).setTextContent(String.valueOf(value));
		try {
			// Every setData rewrites the whole file, and a failed save leaves the change only in
			// memory.
			TransformerFactory.newInstance().newTransformer()
					.transform(new DOMSource(document), new StreamResult(file));
		} catch (Exception e) {
			Log.e(TAG, "save >>" + e.toString());
		}
	}
}
