/*
 * Checks the applet's controls and text fields from a test thread, doing each Swing access through
 * invokeAndWait so it runs on the event thread. Setup builds the applet there and collects its
 * fields, radio buttons and sliders. Each test then moves sliders, clicks buttons and reads
 * fields, and Stop is clicked afterwards.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests of the start and the controls, through GridTrafficApplet.init() as main calls it. The
 * fields come in the order init() adds them: Car No, Density, Turn Rate, Average V, Flow Rate,
 * Time; the buttons Begin, Run, Stop; the sliders Density, Turning.
 */
public class GridTrafficAppletTest {

    private GridTrafficApplet applet;
    private List<JTextField> fields;
    private List<JRadioButton> buttons;
    private List<JSlider> sliders;

    @Before
    public void setUp() throws Exception {
	SwingUtilities.invokeAndWait(() -> { applet=new GridTrafficApplet(); applet.init(); });
	fields=find(applet,JTextField.class);
	buttons=find(applet,JRadioButton.class);
	sliders=find(applet,JSlider.class);
    }

    @After
    public void tearDown() throws Exception {
	SwingUtilities.invokeAndWait(() -> buttons.get(2).doClick());
    }

    /**
     * Depth-first search: a match that is itself a Container is still searched, so nested matches
     * follow their parent in the list.
     */
    private static <T> List<T> find(Container c,Class<T> type) {
	List<T> found=new ArrayList<T>();
	for (Component child : c.getComponents()) {
	    if (type.isInstance(child)) found.add(type.cast(child));
	    if (child instanceof Container) found.addAll(find((Container)child,type));
	}
	return found;
    }

    /**
     * The one-element array carries the text out of the lambda, which cannot assign a local
     * variable.
     */
    private String text(int field) throws Exception {
	String[] s=new String[1];
	SwingUtilities.invokeAndWait(() -> s[0]=fields.get(field).getText());
	return s[0];
    }

    /**
     * Both sliders are set before Begin is clicked, so Begin starts from these values.
     */
    private void begin(int density,int turning) throws Exception {
	SwingUtilities.invokeAndWait(() -> {
	    sliders.get(0).setValue(density);
	    sliders.get(1).setValue(turning);
	    buttons.get(0).doClick();
	});
    }

    @Test
    public void initShowsGeneratedCarsAndTheirDensity() {
	int carNo=find(applet,TrafficGraphic.class).get(0).getCarNo();
	// 425 is the car count of a full grid, and the field keeps at most 8 characters, so a
	// 10-character Float string is compared by its first 8.
	String density=Float.toString(carNo/425.0f);
	if (density.length()>8) density=density.substring(0,8);
	assertEquals(6,fields.size());
	assertEquals(Integer.toString(carNo),fields.get(0).getText());
	assertEquals(density,fields.get(1).getText());
    }

    @Test
    public void beginRunAndStop() throws Exception {
	begin(200,0);
	// Density 200 fills the grid: 425 cars, density 1.0, and every rate and the time at zero
	// before any step.
	String[] expected={"425","1.0","0.0","0.0","0.0","0"};
	for (int i=0;i<6;i++) assertEquals(expected[i],text(i));

	SwingUtilities.invokeAndWait(() -> buttons.get(1).doClick());
	long end=System.currentTimeMillis()+5000;
	while (Integer.parseInt(text(5))<2 && System.currentTimeMillis()<end) Thread.sleep(50);
	assertTrue(Integer.parseInt(text(5))>=2);
	assertEquals("425",text(0));

	SwingUtilities.invokeAndWait(() -> buttons.get(2).doClick());
	String stopped=text(5);
	// Time must not change in the 1.5 seconds after Stop.
	Thread.sleep(1500);
	assertEquals(stopped,text(5));
    }

    @Test
    public void firstTickShowsVelocitiesOfThatStep() throws Exception {
	begin(40,100);
	SwingUtilities.invokeAndWait(() -> buttons.get(1).doClick());
	String[] read=new String[3];
	long end=System.currentTimeMillis()+5000;
	while (read[2]==null && System.currentTimeMillis()<end) {
	    Thread.sleep(20);
	    SwingUtilities.invokeAndWait(() -> {
		// Stop is clicked before the reads, in the same event-thread task that sees Time 1, so the
		// values read are the ones shown with step 1.
		if (fields.get(5).getText().equals("1")) {
		    buttons.get(2).doClick();
		    read[0]=fields.get(3).getText();
		    read[1]=fields.get(4).getText();
		    read[2]=fields.get(0).getText();
		}
	    });
	}
	assertNotNull("no first tick",read[2]);
	float speed=Float.parseFloat(read[0]);
	assertTrue(speed>0);
	// Flow Rate must equal Average V times Car No over 425; for example, 0.5 at 100 cars gives
	// about 0.1176.
	assertEquals(speed*Integer.parseInt(read[2])/425,Float.parseFloat(read[1]),1e-5);
    }
}
