// Stand-in for the B4J SystemTray library (jSystemTray): tray icons with a menu on java.awt.SystemTray.
// Where the system has no tray (e.g. a bare X server) the icons are simply not shown.
package anywheresoftware.b4j.objects;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.image.BufferedImage;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.image.Image;
import javafx.scene.image.PixelReader;

public class SystemTrayWrapper {
	public void AddTrayIcon(TrayIconWrapper icon) throws Exception {
		if (icon.IsInitialized())
			SystemTray.getSystemTray().add(icon.getObject());
	}

	public void RemoveTrayIcon(TrayIconWrapper icon) {
		if (icon.IsInitialized())
			SystemTray.getSystemTray().remove(icon.getObject());
	}

	/**
	 * A tray icon. A double click raises "<eventName>_doubleclick"; choosing a menu item raises
	 * "<eventName>_menuclick"(item text). A menu text "-" is a separator. The sender is the java.awt.TrayIcon.
	 * On a system without a tray the icon stays uninitialized and the tray ignores it.
	 */
	public static class TrayIconWrapper extends AbsObjectWrapper<TrayIcon> {
		public void Initialize(BA ba, String eventName, Image image, List menuItems) {
			if (!SystemTray.isSupported())
				return;
			PopupMenu menu = new PopupMenu();
			TrayIcon icon = new TrayIcon(toAwtImage(image), "", menu);
			icon.setImageAutoSize(true);
			for (int i = 0; i < menuItems.getSize(); i++) {
				String text = String.valueOf(menuItems.Get(i));
				if (text.equals("-")) {
					menu.addSeparator();
					continue;
				}
				MenuItem item = new MenuItem(text);
				item.addActionListener(e -> ba.raiseEvent(icon, eventName + "_menuclick", text));
				menu.add(item);
			}
			icon.addActionListener(e -> ba.raiseEvent(icon, eventName + "_doubleclick"));
			setObject(icon);
		}

		public void setToolTip(String text) {
			if (IsInitialized())
				getObject().setToolTip(text);
		}

		private static BufferedImage toAwtImage(Image image) {
			int w = (int) image.getWidth(), h = (int) image.getHeight();
			BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			PixelReader pr = image.getPixelReader();
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++)
					out.setRGB(x, y, pr.getArgb(x, y));
			}
			return out;
		}
	}
}
