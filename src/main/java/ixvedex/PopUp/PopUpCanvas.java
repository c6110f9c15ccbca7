/*
 * Paints one image in a canvas sized to that image, placed at its parent's top-left corner.
 */
package ixvedex.PopUp;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

class PopUpCanvas extends Canvas {
	private Image image;

	public PopUpCanvas(Image image) {
		this.image = image;
		reshape(0, 0, image.getWidth(this), image.getHeight(this));
	}

	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}
}
