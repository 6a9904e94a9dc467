/*
 * Draws the title menu as a list of BitmapButton images and turns clicks on them into actions. The
 * buttons are created and laid out on the first paint, when the component has a real size, using
 * the flags in ROFSysInfo. Each click is hit-tested against the list. The chosen button closes the
 * frame and launches WindowsGE3D, prompts for a checkpoint file, or runs the registration dialogs.
 * Registering updates the shared flags and swaps which registration button is visible.
 */
package com.qualavan.ge3d.windows;

import com.qualavan.rofgame.RealmsOfFortune;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class TitleScreenView extends JComponent implements ImageObserver, MouseListener, MouseWheelListener{

	private static final long serialVersionUID = 1L;

	// --------------------------------------------------------------
	// INSTANCE VARIABLES
	// --------------------------------------------------------------

	boolean init = false;
	int width, height;
	Image titleImg;
	Image bgImg;
	Image logoImg;

	TitleScreen parent;

	/**
	 * Sets both drawing order and hit-test order, so later entries are painted over earlier ones
	 * and win a click.
	 */
	ArrayList<BitmapButton> buttons = new ArrayList<BitmapButton>();
	BitmapButton bgBtn;
	BitmapButton titleBtn;
	BitmapButton logoBtn;
	BitmapButton regBtn;
	BitmapButton reginfoBtn;

	BitmapButton continueTxtBtn;
	BitmapButton exitTxtBtn;
	BitmapButton checkpointsTxtBtn;
	BitmapButton newGameTxtBtn;
	BitmapButton loadTxtBtn;
	BitmapButton deleteTxtBtn;
	BitmapButton exportToSDTxtBtn;
	BitmapButton importFromSDTxtBtn;
	BitmapButton mainMenuTxtBtn;

	// --------------------------------------------------------------
	// CONSTRUCTOR
	// --------------------------------------------------------------

	public TitleScreenView(TitleScreen parent){
		this.parent = parent;
	}

	// --------------------------------------------------------------
	// DRAW
	// --------------------------------------------------------------

	public void paint(Graphics g){

		// Layout waits for the first paint because the component's width and height are only known
		// once the frame is shown.
		if (!init){
			init();
		}

		Graphics2D g2 = (Graphics2D)g;

		for (int i=0; i < buttons.size(); i++){
			buttons.get(i).draw(g2);
		}

		g2.finalize();

	}

	void init(){

		width = getWidth();
		height = getHeight();

		// The margin is 3.5% of width, about 30 px for an 864 px wide view.
		float pad = (float)(width)*0.035f;

		// Cleared so that running init again does not stack duplicate buttons.
		buttons.clear();

		// ------------------------------------------------
		// Create buttons
		// ------------------------------------------------

		bgBtn = new BitmapButton(this, "bg.jpg");
		buttons.add(bgBtn);
		bgBtn.resize(width, height);
		bgBtn.setXY(0, 0);
		bgBtn.active = false;

		logoBtn = new BitmapButton(this, "logo.png");
		buttons.add(logoBtn);
		logoBtn.resizeWidth((int)(width*0.35f));
		logoBtn.setXY(pad, height-logoBtn.height-pad);
		logoBtn.active = false;

		titleBtn = new BitmapButton(this, "title.png");
		buttons.add(titleBtn);
		// The title is sized from height alone; a 540 px tall view gives a 540x162 title.
		titleBtn.resize((int)(height*1.0f), (int)(height*0.3f));
		titleBtn.setXY(width/2f-titleBtn.width/2f, pad);
		titleBtn.active = false;

		regBtn = new BitmapButton(this, "register.png");
		buttons.add(regBtn);
		// Both registration buttons share one bottom-centre position, and only one is visible at a
		// time, depending on the stored registration state.
		regBtn.setXY(width/2f-regBtn.width/2f, height-regBtn.width/2f);

		reginfoBtn = new BitmapButton(this, "reginfo.png");
		buttons.add(reginfoBtn);
		reginfoBtn.setXY(width/2f-reginfoBtn.width/2f, height-reginfoBtn.width/2f);

		if (ROFSysInfo.hasValidRegcode){
			regBtn.visible = false;
			reginfoBtn.visible = true;
		} else {
			regBtn.visible = true;
			reginfoBtn.visible = false;
		}


		checkpointsTxtBtn = new BitmapButton(this, "txt_checkpoints.png");
		buttons.add(checkpointsTxtBtn);
		// The checkpoints label is fitted to 35% of width, and its new-to-old height ratio becomes
		// txtScale for the other labels; a 100 px label shrunk to 60 px gives 0.6.
		float checkpointsOrgiginalHeight = checkpointsTxtBtn.height;
		checkpointsTxtBtn.resizeWidth((int)(width*0.35f));
		float txtScale = checkpointsTxtBtn.height/checkpointsOrgiginalHeight;
		// Continue and Checkpoints appear only when an autosave exists.
		if (!ROFSysInfo.hasAutosave){
			checkpointsTxtBtn.visible = false;
		}

		continueTxtBtn = new BitmapButton(this, "txt_continue.png");
		buttons.add(continueTxtBtn);
		continueTxtBtn.scale(txtScale);
		if (!ROFSysInfo.hasAutosave){
			continueTxtBtn.visible = false;
		}

		exitTxtBtn = new BitmapButton(this, "exit.png");
		buttons.add(exitTxtBtn);
		exitTxtBtn.scale(txtScale);

		newGameTxtBtn = new BitmapButton(this, "txt_new_game.png");
		buttons.add(newGameTxtBtn);
		newGameTxtBtn.scale(txtScale);

		// Labels stack upward from the bottom, right-aligned at the margin and 13% of height
		// apart, with a 0.75 step between Exit and New Game; at height 540, Exit sits at 469.8,
		// New Game at 417.15, Checkpoints at 346.95 and Continue at 276.75.
		float txtSpacing = (float)(height)*0.13f;

		float curHeight = height;
		curHeight = height-txtSpacing;
		exitTxtBtn.setXY(width-exitTxtBtn.width-pad, curHeight);
		curHeight -= txtSpacing*0.75f;
		newGameTxtBtn.setXY(width-newGameTxtBtn.width-pad, curHeight);
		curHeight -= txtSpacing;
		checkpointsTxtBtn.setXY(width-checkpointsTxtBtn.width-pad, curHeight);
		curHeight -= txtSpacing;
		continueTxtBtn.setXY(width-continueTxtBtn.width-pad, curHeight);

		// ------------------------------------------------
		// Flag init as complete
		// ------------------------------------------------

		init = true;

	}

	// --------------------------------------------------------------
	// USER INPUT
	// --------------------------------------------------------------

	BitmapButton getHandlingButton(float x, float y){
		// Keeps the last button in list order whose handleTouch accepts the point, or returns null
		// when no button does.
		BitmapButton btn = null;
		for (int i=0; i < buttons.size(); i++){
			if (buttons.get(i).handleTouch(x, y)){
				btn = buttons.get(i);
			}
		}
		return btn;
	}

	public void mouseClicked(MouseEvent event) {
		
		BitmapButton handlingButton = getHandlingButton(event.getX(), event.getY());
		if (handlingButton != null){
			handlingButton.blink();
		}
		
		// Each launch branch disposes the title frame and then calls WindowsGE3D.main: with no
		// arguments for Continue, the chosen file's path for a checkpoint, and NEWGAME for a new
		// game.
		if (handlingButton == exitTxtBtn){
			parent.dispose();
		}
		else if (handlingButton == continueTxtBtn){
			parent.dispose();
			WindowsGE3D.main(new String[0]);
		}
		else if (handlingButton == checkpointsTxtBtn){
			
			Object[] options = {"Yes, load checkpoint",
					"No, cancel"};
			int n = JOptionPane.showOptionDialog(parent, "Loading a checkpoint will overwrite your AUTOSAVE file.",
					"Load Checkpoint",
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null, options, options[0]);
			// Declining or closing the prompt, or cancelling the file chooser, leaves the title
			// screen open.
			if (n == JOptionPane.YES_OPTION) {
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setCurrentDirectory(new File(ROFSysInfo.CHECKPOINTS_FOLDER));
				int result = fileChooser.showOpenDialog(this);
				if (result == JFileChooser.APPROVE_OPTION) {
				    File selectedFile = fileChooser.getSelectedFile();			    
					parent.dispose();
					WindowsGE3D.main(new String[]{selectedFile.getAbsolutePath()});
				}
			}
		}

		else if (handlingButton == newGameTxtBtn){
			
			boolean startNewGame = true;
			
			// Confirmation is needed only when an autosave exists to be overwritten; otherwise the
			// new game starts at once.
			if (ROFSysInfo.hasAutosave){
				Object[] options = {"Yes, start a new game",
						"No, cancel"};
				int n = JOptionPane.showOptionDialog(parent, "Starting a new game will overwrite your AUTOSAVE file.",
						"New Game",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						null, options, options[0]);
				// Closing the dialog counts as cancel
				if (n == JOptionPane.YES_OPTION) {
					startNewGame = true;
				}
				else {
					startNewGame = false;
				}
			}
			
			if (startNewGame){
				parent.dispose();
				WindowsGE3D.main(new String[]{"NEWGAME"});
			}
						
		}

		else if (handlingButton == reginfoBtn){
			// Shows the decoded user info, with the full code placed in the input dialog's text
			// field where it can be selected.
			String regcode = RegCodeUtil.loadRegCode(ROFSysInfo.REG_FILE);
			if (ROFSysInfo.hasValidRegcode){
				JOptionPane.showInputDialog(parent, 
						"Registered to: "+ RegCodeUtil.decodeUserInfo(RegCodeUtil.extractUserInfo(regcode))+"\n"+
								"Thank you for purchasing Realms of Fortune. " +
								"Your reg code is listed below: ", "Reg Info", JOptionPane.INFORMATION_MESSAGE, null, null, regcode);
			}
		}

		else if (handlingButton == regBtn){
			
			// Keeps prompting until a valid code is entered or the dialog is cancelled, which
			// returns null; an invalid code shows an error and prompts again.
			boolean loop = true;
			
			while (loop){
				
				String regcode = JOptionPane.showInputDialog(this, 
						"Visit "+"\"www.regcode-store.example\" to purchase reg code.\n"+
								"Copy and paste reg code into text box below:", 
								"Enter Reg Code", JOptionPane.QUESTION_MESSAGE);
				if (regcode != null){
					// Trimmed so that a pasted code with surrounding spaces or line ends still
					// matches.
					regcode = regcode.trim();
				}
				
				if (regcode == null){
					loop = false;
				}
				else if (RegCodeUtil.isValidRegCode(regcode)){

					// The code is written to disk so later launches find it; the flags and button
					// visibility change right away, and the repaint shows the info button in place
					// of the register button.
					RegCodeUtil.saveRegCode(ROFSysInfo.REG_FILE, regcode);
					RealmsOfFortune.unlocked = true;
					ROFSysInfo.hasValidRegcode = true;
					reginfoBtn.visible = true;
					regBtn.visible = false;
					parent.repaint();
					JOptionPane.showMessageDialog(this, 
							"Thank you for purchasing Realms of Fortune.", 
							"Registration Successful", JOptionPane.PLAIN_MESSAGE);
					loop = false;
				}
				else {
					JOptionPane.showMessageDialog(this, 
							"The registration code you entered was invalid.", 
							"Registration Error", JOptionPane.ERROR_MESSAGE);
				}
				
			}

		}

		else if (handlingButton == reginfoBtn){
			try {
				Runtime.getRuntime().exec("cmd /c start http://www.google.com");
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Only clicks are handled; the remaining mouse and wheel callbacks do nothing.
	 */
	@Override
	public void mouseEntered(MouseEvent event) {

	}

	@Override
	public void mouseExited(MouseEvent event) {

	}

	@Override
	public void mousePressed(MouseEvent event) {

	}

	@Override
	public void mouseReleased(MouseEvent event) {

	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent arg0) {

	}

}
