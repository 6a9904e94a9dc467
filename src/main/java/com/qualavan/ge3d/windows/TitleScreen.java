/*
 * Starts the desktop title screen. main sizes and centres an undecorated frame and takes the
 * resources folder from the first argument. It then creates the output folder tree under the file
 * chooser's default directory and fills the static paths and flags in ROFSysInfo. Autosave
 * presence and any stored registration code are checked before the TitleScreenView is attached.
 * This order matters because the view reads those flags when it builds its buttons on first paint.
 */
package com.qualavan.ge3d.windows;

import com.qualavan.rofgame.RealmsOfFortune;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileSystemView;

public class TitleScreen extends JFrame{

	private static final long serialVersionUID = 1L;

	// --------------------------------------------------------------
	// CONSTRUCTOR
	// --------------------------------------------------------------

	public TitleScreen(){
		super("Realms of Fortune");
		// Not resizable, since the view lays out its buttons only once, on first paint.
		this.setResizable(false);
	}

	// --------------------------------------------------------------
	// MAIN
	// --------------------------------------------------------------

	public static void main(String[] args) {

		// ------------------------------------------------
		// Init the frame and set size/position on screen
		// ------------------------------------------------

		TitleScreen window = new TitleScreen();
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int swidth = (int)screenSize.getWidth();
		int sheight = (int)screenSize.getHeight();
		// The window takes 45% of screen width and half the height; on a 1920x1080 screen that is
		// 864x540 at (528, 270).
		int width = (int)(swidth*0.45);
		int height = (int)(sheight*0.5);
		int wx = swidth/2-width/2;
		int wy = sheight/2-height/2;
		if (wx < 0){
			wx = 0;
		}
		if (wy < 0){
			wy = 0;
		}
		window.setBounds(wx, wy, width, height);
		System.out.println("SCREEN SIZE: "+swidth+" x "+sheight);

		// ------------------------------------------------
		// Get resources folder if specified
		// ------------------------------------------------

		if (args.length > 0){
			// A separator is appended whether or not an argument is given, because other paths are
			// concatenated straight onto this folder.
			ROFSysInfo.RESOURCES_FOLDER = args[0];
		}
		ROFSysInfo.RESOURCES_FOLDER += "/";

		// ------------------------------------------------
		// Init all system file paths
		// ------------------------------------------------

		JFileChooser fileChooser = new JFileChooser();
		FileSystemView fileSystemView = fileChooser.getFileSystemView();
		// All writable data lives under one folder in the file chooser's default directory; mkdirs
		// creates any missing parents and leaves existing folders as they are.
		ROFSysInfo.OUTPUT_FOLDER = fileSystemView.getDefaultDirectory().getAbsolutePath()+"/Realms of Fortune/";
		(new File(ROFSysInfo.OUTPUT_FOLDER)).mkdirs();

		ROFSysInfo.AUTO_SAVE_FOLDER = ROFSysInfo.OUTPUT_FOLDER + "Autosave/";
		(new File(ROFSysInfo.AUTO_SAVE_FOLDER)).mkdirs();

		ROFSysInfo.CHECKPOINTS_FOLDER = ROFSysInfo.OUTPUT_FOLDER + "Checkpoints/";
		(new File(ROFSysInfo.CHECKPOINTS_FOLDER)).mkdirs();

		ROFSysInfo.REG_FOLDER = ROFSysInfo.OUTPUT_FOLDER + "Registration/";
		(new File(ROFSysInfo.REG_FOLDER)).mkdirs();

		ROFSysInfo.LOG_FOLDER = ROFSysInfo.OUTPUT_FOLDER + "Logs/";
		(new File(ROFSysInfo.LOG_FOLDER)).mkdirs();

		ROFSysInfo.AUTO_SAVE_FILE = ROFSysInfo.AUTO_SAVE_FOLDER + "AUTOSAVE.ROFSAVE";
		ROFSysInfo.ERROR_FILE = ROFSysInfo.LOG_FOLDER + "error.txt";
		// Unlike the other files, the strings file is read from the resources folder, not the
		// output folder.
		ROFSysInfo.STRING_FILE = ROFSysInfo.RESOURCES_FOLDER+"assets/strings.txt";
		ROFSysInfo.REG_FILE = ROFSysInfo.REG_FOLDER + "regcode.txt";

		// ------------------------------------------------
		// Check saved autosave file
		// ------------------------------------------------

		if (new File(ROFSysInfo.AUTO_SAVE_FILE).exists()){
			ROFSysInfo.hasAutosave = true;
		}

		// ------------------------------------------------
		// Check saved registration code
		// ------------------------------------------------

		if (new File(ROFSysInfo.REG_FILE).exists()){
			String regcode = RegCodeUtil.loadRegCode(ROFSysInfo.REG_FILE);
			// A valid stored code unlocks the game for this run and makes the view show the
			// registration info button instead of the register button.
			if (RegCodeUtil.isValidRegCode(regcode)){
				ROFSysInfo.hasValidRegcode = true;
				RealmsOfFortune.unlocked = true;
			}
		}

		System.out.println("RESOURCE_FOLDER = "+ROFSysInfo.RESOURCES_FOLDER);
		System.out.println("OUTPUT_FOLDER = "+ROFSysInfo.OUTPUT_FOLDER);


		// ------------------------------------------------
		// Create the view and display the title screen
		// ------------------------------------------------

		window.setUndecorated(true);
		
		TitleScreenView view = new TitleScreenView(window);
		// The view acts as its own mouse listener and dispatches clicks to its buttons.
		view.addMouseListener(view);
		view.addMouseWheelListener(view);
		window.getContentPane().add(view);

		window.setVisible(true);

	}

}
