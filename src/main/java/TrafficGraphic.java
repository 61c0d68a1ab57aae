/*
 * Drives and draws a traffic simulation in a Swing panel. The begin button builds a new Traffic
 * model from the two sliders and resets the counters and text fields. The run and stop buttons
 * start and stop a one-second Timer. Each tick advances the model and refreshes the car count,
 * speed, flow and time fields. Both painting and the tick handler call getParams, which copies six
 * values per car from the model into params, sums the velocities and picks colours, so params and
 * colors must be sized to n.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.Timer;

public class TrafficGraphic extends JPanel
			           implements ActionListener, TrafficConstants {

   private Traffic myTraffic;
   /**
    * One row per car: columns 0 to 3 are the rectangle's x, y, width and height, column 4 is a
    * colour code and column 5 is the velocity.
    */
   private int[][] params; 
   private Color[] colors; 
   private int n,sum_of_velocity;
   private long time; 
   private float density; 
   private float pturn; 
   private JRadioButton beginButton,runButton,stopButton;
   private JSlider densitySlider,pturnSlider;
   private JTextField tfCarNo,tfDensity,tfTurn,tfSpeed,tfFlow,tfTime; 
   public static final int ONE_SECOND=1000;
   private Timer timer;
   public TrafficGraphic(JRadioButton begin, JRadioButton run, JRadioButton stop, 
                         JTextField carNo, JTextField density, JTextField turn, 
                         JTextField speed, JTextField flow, JTextField time, 
                         JSlider densitySlider, JSlider pturnSlider) {      setOpaque(false);
      runButton=run; runButton.addActionListener(this);
      beginButton=begin; beginButton.addActionListener(this);
      stopButton=stop; stopButton.addActionListener(this);      
      this.densitySlider=densitySlider; this.pturnSlider=pturnSlider; 
      tfCarNo=carNo; tfDensity=density; tfTurn=turn;
      tfSpeed=speed; tfFlow=flow; tfTime=time;
         
      // Each slider value is divided by 200, so a slider at 80 gives 0.4.
      this.density=densitySlider.getValue()/200.0f; pturn=pturnSlider.getValue()/200.0f;
            
      myTraffic=new Traffic(this.density, pturn);   
      n = myTraffic.computeForDraw(); params=new int[n][6]; colors=new Color[n];      
      sum_of_velocity=0;
      // The timer reports to actionPerformed every 1000 ms but does not start until run is
      // pressed.
      timer = new Timer(ONE_SECOND,this);
      this.time=0;
   }//end constructor
   
   
   public void actionPerformed(ActionEvent e) {
   	  if(e.getSource()==beginButton) { 
         density=densitySlider.getValue()/200.0f; pturn=pturnSlider.getValue()/200.0f;
         // The old model is discarded, and because the sum is reset, speed and flow read 0 until
         // the first tick; if n is 0, the float division gives NaN instead of throwing.
         myTraffic=new Traffic(density, pturn); 
         n = myTraffic.computeForDraw(); sum_of_velocity=0; time=0;
         
         tfCarNo.setText(Integer.toString(n));
         // With siteNo (425) as the divisor, 170 cars gives a density of 0.4.
         String s=Float.toString((float)n/siteNo);
         //format 
         if(s.length()>=8) { 
            // Longer strings are cut to eight characters, so 0.33333334 becomes 0.333333.
            s=s.substring(0,8);            
         }//end format   
         tfDensity.setText(s);
         
         s=Float.toString(pturn);
         //format 
         if(s.length()>=8) { 
            s=s.substring(0,8);            
         }//end format          
         tfTurn.setText(s);
         
         // Average speed is the velocity sum over the cars; flow below is the same sum over the
         // sites.
         s=Float.toString(((float)sum_of_velocity)/n);
         //format 
         if(s.length()>=8) { 
            s=s.substring(0,8);            
         }//end format         
         tfSpeed.setText(s);
         
         s=Float.toString(((float)sum_of_velocity)/siteNo);
         //format 
         if(s.length()>=8) { 
            s=s.substring(0,8);            
         }//end format         
         tfFlow.setText(s);   
         
         tfTime.setText(Long.toString(time));
         
         // The arrays are resized to the new n before repaint, because getParams fills exactly n
         // rows.
         params=new int[n][6]; colors=new Color[n];      
         repaint();             	
   	  }//end if
   	  else if(e.getSource()==timer) {
   	  	// The model advances one step, and then its drawing data is recomputed before it is read.
   	  	myTraffic.updateTraffic();
   	  	int carNo=myTraffic.computeForDraw();
        tfCarNo.setText(Integer.toString(carNo));
            
        repaint();
                    
        // repaint() only schedules painting, so the sum is brought up to date here.
        getParams();
        String s=Float.toString(((float)sum_of_velocity)/n);
         //format 
         if(s.length()>=8) { 
            s=s.substring(0,8);            
         }//end format          
        tfSpeed.setText(s);

        s=Float.toString(((float)sum_of_velocity)/siteNo);
         //format 
         if(s.length()>=8) { 
            s=s.substring(0,8);            
         }//end format         
        tfFlow.setText(s);              		   		
 		// The time counts ticks, which are seconds at the timer's one-second delay.
 		time++;
 		tfTime.setText(Long.toString(time));   	  		
   	  }//end else if
   	  else if(e.getSource()==runButton) {
   	  	// Run and stop only toggle the timer and leave the model as it is, so run resumes where
   	  	// stop left off.
   	  	timer.start();
   	  }//end else if
   	  else if(e.getSource()==stopButton) {
   	  	timer.stop();	    	
   	  }//end else if
   	  
   }//end actionPerformed
   
   public int getCarNo() { return n; } 
   
   public void getParams() { 
   	  
      //get params for drawing
      sum_of_velocity=0;
   	  // The rows and columns of params must cover n cars by six values, or this loop fails.
   	  for(int i=0; i<n; i++) { for(int j=0; j<6; j++) params[i][j]=myTraffic.getDraw(i,j); }//end for i            
   	  //get the velocity sum
   	  for(int i=0; i<n; i++)  sum_of_velocity+=params[i][5];   	  
   	  
   	  //get colors
   	  for(int i=0; i<n; i++) {
   	  	// Codes 1 to 8 each map to a colour; any other code falls back to blue, the same as code
   	  	// 1.
   	  	switch(params[i][4]) {
   	  	  case 1: colors[i]=Color.blue; break;	
   	  	  case 2: colors[i]=Color.red; break;
   	  	  case 3: colors[i]=Color.yellow; break;
   	  	  case 4: colors[i]=Color.black; break;
   	  	  case 5: colors[i]=Color.cyan; break;
   	  	  case 6: colors[i]=Color.orange; break;
   	  	  case 7: colors[i]=Color.green; break;
   	  	  case 8: colors[i]=Color.pink; break;
   	  	  default: colors[i]=Color.blue;   	  	  
   	  	}//end switch
   	  }//end for   	      	   	
   
   }//end getParams
   
   public Dimension getPreferredSize() {
      return new Dimension(1020,820);
   }//end getPreferredSize 

   //override paintComponent
   public void paintComponent(Graphics g) {
      getParams();
      // Each car is drawn as a raised 3D rectangle, shifted 4 pixels up and to the left of its
      // stored position.
      for(int i=0; i<n; i++) { g.setColor(colors[i]); g.fill3DRect(params[i][0]-4,params[i][1]-4,params[i][2],params[i][3],true); }//end for i 
   }//end paintComponent  
}//end class TrafficGraphic
