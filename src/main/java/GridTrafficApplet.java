/*
 * Builds the traffic simulation's Swing interface and hands its controls to a TrafficGraphic. init
 * lays out a top strip in two rows. The first row holds the Begin, Run and Stop radio buttons plus
 * the density and turning sliders, and the second holds read-out text fields. Below it, a scroll
 * pane shows a Street panel that holds the TrafficGraphic. The sliders keep the density and pturn
 * fields in step with their positions, but the density read-out is finally set from the car count
 * the TrafficGraphic reports. main runs the same applet inside a JFrame.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GridTrafficApplet extends JApplet implements TrafficConstants {
    private TrafficGraphic myTrafficGraphic;
    private JTextField tfCarNo,tfDensity,tfTurn,tfSpeed,tfFlow,tfTime;
    private JRadioButton beginButton,runButton,stopButton;
    private JSlider densitySlider,pturnSlider;
    private float density,pturn;
    public void init() {    

        // Only prints a warning on an older VM; setup carries on regardless.
        if (System.getProperty("java.version").compareTo("1.1.2") < 0) {
	    System.out.println("!!!WARNING: Swing must be run with a " +
			       "1.1.2 or higher version VM!!!"); 
        }
	
        // If the cross-platform look and feel can't be set, the error is logged and the default
        // one stays in use.
        try {
	    UIManager.setLookAndFeel(UIManager.
				     getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
	    System.err.println("Error loading L&F: " + e);
        }

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

	//The ImageIcons
        ImageIcon icon = new ImageIcon("duke2.gif");
        ImageIcon selectedIcon =new ImageIcon("dukeWave.gif");
	ImageIcon pressedIcon=new ImageIcon("dukeWaveRed.gif");

	//Contruct the panel to put on the buttons
        JPanel buttonPanel = new JPanel();
	buttonPanel.setBackground(new Color(255,228,212));	
	
	//Construct the radio buttons
	ButtonGroup group = new ButtonGroup();
        beginButton = new JRadioButton("Begin",icon);
        beginButton.setSelectedIcon(selectedIcon);
        beginButton.setPressedIcon(pressedIcon);	
        beginButton.setRolloverIcon(pressedIcon);	
	beginButton.setToolTipText("Reset the System");
	group.add(beginButton);
	buttonPanel.add(beginButton);

        runButton = new JRadioButton("Run",icon);
        runButton.setSelectedIcon(selectedIcon);
        runButton.setPressedIcon(pressedIcon);	
        runButton.setRolloverIcon(pressedIcon);	
	runButton.setToolTipText("Click to Run");
	group.add(runButton);
	buttonPanel.add(runButton);

        stopButton = new JRadioButton("Stop",icon);
        stopButton.setSelectedIcon(selectedIcon);
	stopButton.setPressedIcon(pressedIcon);	
        stopButton.setRolloverIcon(pressedIcon);	
	stopButton.setToolTipText("Stop the Animation");
	group.add(stopButton);
	buttonPanel.add(stopButton);

	//Construct the slider for density
	JPanel densitySliderPanel = new JPanel();
	densitySliderPanel.setBackground(new Color(255,228,212));	
        densitySliderPanel.setLayout(new BoxLayout(densitySliderPanel,BoxLayout.Y_AXIS));
        densitySliderPanel.setBorder(new TitledBorder("Density"));
	
        // Range 0 to 200 starting at 100, so dividing by 200 gives 0.0 to 1.0 in steps of 0.005,
        // starting at 0.5.
        densitySlider = new JSlider(JSlider.HORIZONTAL,0,200,100);
        densitySlider.setMajorTickSpacing(20);
        densitySlider.setPaintTicks(true);
        densitySlider.setPreferredSize(new Dimension(80,30));
	densitySlider.setToolTipText("Pick Density 0--1");

        densitySlider.addChangeListener( new ChangeListener(){
		 public void stateChanged( ChangeEvent e ) { 
		     // The float cast comes before the division, so 150 gives 0.75; integer division would
		     // give only 0 or 1.
		     density=(float)densitySlider.getValue()/200;
		 } 
	     } );

	// Set once here so density holds the slider's starting value before any change event, and
	// tfDensity's first text uses it.
	density=(float)densitySlider.getValue()/200;

        densitySliderPanel.add(densitySlider);

	//Construct the slider for pturn
	JPanel turningSliderPanel = new JPanel();
	turningSliderPanel.setBackground(new Color(255,228,212));	
        turningSliderPanel.setLayout(new BoxLayout(turningSliderPanel,BoxLayout.Y_AXIS));
        turningSliderPanel.setBorder(new TitledBorder("Turning"));
	
        // Same 0 to 200 scale as the density slider, giving a turning probability of 0.0 to 1.0.
        pturnSlider = new JSlider(JSlider.HORIZONTAL,0,200,100);
        pturnSlider.setMajorTickSpacing(20);
        pturnSlider.setPaintTicks(true);
        pturnSlider.setPreferredSize(new Dimension(80,30));
	pturnSlider.setToolTipText("Pick Turning Possibility 0--1");

        pturnSlider.addChangeListener( new ChangeListener(){
		 public void stateChanged( ChangeEvent e ) { 
		     pturn=(float)pturnSlider.getValue()/200;
		 } 
	     });

	// Initial pturn is 0.5 and becomes tfTurn's starting text.
	pturn=(float)pturnSlider.getValue()/200;

        turningSliderPanel.add(pturnSlider);
	
	// The buttons are already in this panel; adding them again moves each to the end, which leaves
	// Begin, Run, Stop in the same order ahead of the two slider panels.
	buttonPanel.add(beginButton);
	buttonPanel.add(runButton);
	buttonPanel.add(stopButton);
	buttonPanel.add(densitySliderPanel);
	buttonPanel.add(turningSliderPanel);

	//Construct the text fields and append to the panel
	JPanel fieldsPanel = new JPanel();
	fieldsPanel.setBackground(Color.pink);

        // Left empty until the end of init fills it with the car count.
        tfCarNo = new JTextField("",6);
        JPanel carNoPanel = new JPanel();
        carNoPanel.setLayout(new BoxLayout(carNoPanel,BoxLayout.Y_AXIS));
        carNoPanel.setBorder(new TitledBorder("Car No"));
	carNoPanel.setBackground(Color.pink);
        carNoPanel.add(tfCarNo);

	// Starts as the slider's value, but the end of init replaces it with the car count divided by
	// siteNo.
	tfDensity=new JTextField(Float.toString(density),6);
	JPanel densityFieldPanel = new JPanel();
        densityFieldPanel.setLayout(new BoxLayout(densityFieldPanel,BoxLayout.Y_AXIS));
        densityFieldPanel.setBorder(new TitledBorder("Density"));
	densityFieldPanel.setBackground(Color.pink);
        densityFieldPanel.add(tfDensity);

	tfTurn=new JTextField(Float.toString(pturn),6);
	JPanel turnFieldPanel= new JPanel();
        turnFieldPanel.setLayout(new BoxLayout(turnFieldPanel,BoxLayout.Y_AXIS));
        turnFieldPanel.setBorder(new TitledBorder("Turn Rate"));
	turnFieldPanel.setBackground(Color.pink);
        turnFieldPanel.add(tfTurn);

	// Speed, flow and time start at zero; this class never writes them again, and they are passed
	// to TrafficGraphic below.
	tfSpeed=new JTextField("0.0",6);
	JPanel speedPanel = new JPanel();
        speedPanel.setLayout(new BoxLayout(speedPanel,BoxLayout.Y_AXIS));
        speedPanel.setBorder(new TitledBorder("Average V"));
	speedPanel.setBackground(Color.pink);
        speedPanel.add(tfSpeed);

	tfFlow=new JTextField("0.0",6);
	JPanel flowPanel = new JPanel();
        flowPanel.setLayout(new BoxLayout(flowPanel,BoxLayout.Y_AXIS));
        flowPanel.setBorder(new TitledBorder("Flow Rate"));
	flowPanel.setBackground(Color.pink);
        flowPanel.add(tfFlow);

        JPanel timePanel = new JPanel();
        tfTime=new JTextField("0",8);
        timePanel.setLayout(new BoxLayout(timePanel,BoxLayout.Y_AXIS));
        timePanel.setBorder(new TitledBorder("Time(sec)"));
	timePanel.setBackground(Color.pink);
        timePanel.add(tfTime);

	fieldsPanel.add(carNoPanel);
	fieldsPanel.add(densityFieldPanel);
	fieldsPanel.add(turnFieldPanel);
	fieldsPanel.add(speedPanel);
	fieldsPanel.add(flowPanel);
	fieldsPanel.add(timePanel);

	// Put all the above together...
	Container gridPanel=new JPanel();
	// Two equal rows: controls on top, read-outs underneath.
	gridPanel.setLayout(new GridLayout(2,1));
	gridPanel.add(buttonPanel);
	gridPanel.add(fieldsPanel);

        // The same button, field and slider objects shown in the panels are handed over here, so
        // TrafficGraphic works on the visible components themselves.
        myTrafficGraphic = new TrafficGraphic(beginButton,runButton,stopButton,
					      tfCarNo,tfDensity,tfTurn,tfSpeed,tfFlow,tfTime,densitySlider,pturnSlider);
	myTrafficGraphic.setMaximumSize(new Dimension(1020,820));
        Street street=new Street();
        street.setMaximumSize(new Dimension(1020,820));
        // A one-cell grid makes the TrafficGraphic fill the whole Street panel; as a child, it is
        // painted after Street's own background.
        street.setLayout(new GridLayout(1,1));
        street.add(myTrafficGraphic);
	street.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createRaisedBevelBorder(),
                                   BorderFactory.createLoweredBevelBorder()));

  	JScrollPane scrollPane = new JScrollPane();

	scrollPane.setViewportView(street);
	// Matches Street's fixed preferred size of 1020 by 820, so at that size the whole street fits
	// without scrolling.
	scrollPane.setPreferredSize(new Dimension(1020,820));

	// The controls take their preferred height at the top, and the scroll pane gets all remaining
	// space.
	contentPane.add(gridPanel,BorderLayout.NORTH);
	contentPane.add(scrollPane,BorderLayout.CENTER);

	// The shown density follows the count TrafficGraphic reports, not the slider position.
	int carNo=myTrafficGraphic.getCarNo();
	tfCarNo.setText(Integer.toString(carNo));
	// Measured against siteNo (425); for example, 170 cars give 0.4.
	density=(float)carNo/siteNo;
	String temp=Float.toString(density);

	// Float.toString can give long strings such as 0.33333334; only the first 8 characters are
	// shown, giving 0.333333.
	if (temp.length()>=8)
	    tfDensity.setText(temp.substring(0,8));
	else tfDensity.setText(temp);
    }

    /**
     * Runs the applet as a desktop program; with no browser to call it, init is called directly
     * before the applet goes into the frame.
     */
    public static void main(String[] args) {
	JFrame frame=new JFrame("Grid Traffic");
	// Closing the window ends the program.
	frame.addWindowListener(new ExitOnCloseAdapter());
	GridTrafficApplet applet=new GridTrafficApplet();
	applet.init();
	frame.getContentPane().add(applet);
	// pack sizes the frame to the preferred sizes, including the 1020 by 820 scroll pane.
	frame.pack();
	frame.setVisible(true);
    }
} //end of class
