/*
 * Builds and shows a splash window as soon as it is constructed: an undecorated frame with an
 * optional logo above a centered white start-up message on a dark blue background, centered on the
 * screen.
 */
package obvatia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** The splash window shown while the application starts. */
public class StartScreen extends JFrame {

	public StartScreen() {
		setUndecorated(true);
		JLabel lblLogo = new JLabel();
		java.awt.Image logo = ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.gif");
		// When ABSIconProvider gives no image, the logo label stays empty and the window shows
		// only the text.
		if (logo != null)
			lblLogo.setIcon(new ImageIcon(logo));
		JLabel lblText = new JLabel("Starting, please wait ...", SwingConstants.CENTER);
		lblText.setFont(new Font("Dialog", Font.BOLD, 18));
		lblText.setForeground(Color.white);
		getContentPane().setBackground(new Color(0, 51, 102));
		getContentPane().add(lblLogo, BorderLayout.NORTH);
		getContentPane().add(lblText, BorderLayout.CENTER);
		getRootPane().setBorder(BorderFactory.createEmptyBorder(30, 40, 30, 40));
		// pack must come before setLocationRelativeTo so that centering uses the final size; null
		// centers the window on the screen.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
