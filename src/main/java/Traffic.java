/**
 * Grid of 5x5 nodes joined as a torus: the last link in each row or column leads back to the first
 * node. myLink is indexed by direction-1, and linkCount holds the number of links in each direction
 * (EAST 15, WEST 10, SOUTH 15, NORTH 10).
 */
public class Traffic implements TrafficConstants {

    /**
     * Indexed [row][column]; row i sits at y 160+160i and column j at x 200+200j.
     */
    private Node myNode[][];
    private Link myLink[][];
    /**
     * Every car created, in creation order; carNo counts them and never changes after the
     * constructor.
     */
    private Vehicle myCar[];
    private int carNo=0,linkNo=0;
    private int[] linkCount= new int[4];
    /**
     * One row per car: x, y, width, height, colour, velocity, filled by computeForDraw.
     */
    public int[][] forDraw;
    
    public Traffic(float density,float pturn) {
	//Construct myNode
	myNode = new Node[5][5];
	// 20 slots per direction; at most 15 are used.
	myLink = new Link[4][20];
	// There are at most 25 node cars plus 135+90+105+70 link cells, 425 in all, so siteNo (425) is
	// never exceeded.
	myCar=new Vehicle[siteNo];
	// theColor runs on through every placement loop below, so colours keep cycling 1 to 8 across
	// nodes and links.
	int theColor=0,theDirection=0;
	int locationX=200,locationY=160;
       	// 8 types of colors

	for (int i=0; i<5; i++)
	    for(int j=0; j<5; j++) {
		myNode[i][j]= new Node(locationX+j*200,locationY+i*160,pturn);
		// Each node gets a car with probability density; at 1 every node and link cell is filled,
		// 425 cars, exactly siteNo.
		if (((float) Math.random())<=density) {
		    // Both counters start at 0, so directions cycle NORTH, EAST and colours cycle 1..8.
		    // NORTH and EAST are taken by either link of their road, so every car can leave.
		    theDirection++;
		    theColor++;
		    if (theDirection>2) theDirection-=2;
		    if (theColor>8) theColor-=8;
		    myCar[carNo]=new Vehicle(0,theDirection,theColor);
		    myNode[i][j].setStatus(myCar[carNo]);
		    carNo++;
		}
	    }

	// Construct Links
	// line2
	int index=EAST;
	int linkIndex=0;
	// EAST links run along rows 0, 2 and 4, five per row, 9 cells each; j=4 joins the row's last
	// node back to node 0.
	for (int i=0; i<5; i=i+2) {
	    for (int j=0; j<5; j++) {
		if (j!=4)
		    myLink[index-1][linkIndex]= 
			new Link(myNode[i][j],myNode[i][j+1],index,9);
		else
		    myLink[index-1][linkIndex]=
			new Link(myNode[i][j],myNode[i][0],index,9);
		// Each cell is filled with probability density by a car heading in the link's own
		// direction.
		for (int k=0; k<9; k++)
		    if (((float) Math.random()) <= density) {
			theColor++;
			if (theColor>8) theColor-=8;
			myCar[carNo]=new Vehicle(0,index,theColor);
			myLink[index-1][linkIndex].setSite(myCar[carNo],k);
			carNo++;
		    }
		linkIndex++;
	    }
	}
	linkCount[index-1]=linkIndex;
	linkNo+=linkIndex;

	// line4
	index=WEST;
	linkIndex=0;
	// WEST links run along rows 1 and 3 from node j+1 to node j; j=4 goes from node 0 to node 4.
	for (int i=1; i<5; i=i+2) {
	    for (int j=0; j<5; j++) {
		if (j!=4) 
		    myLink[index-1][linkIndex]=
			new Link(myNode[i][j+1],myNode[i][j],index,9);
		else
		    myLink[index-1][linkIndex]=
			new Link(myNode[i][0],myNode[i][j],index,9);
		for (int k=0; k<9; k++)
		    if (((float) Math.random()) <= density) {
			theColor++;
			if (theColor>8) theColor-=8;
			myCar[carNo]=new Vehicle(0,index,theColor);
			myLink[index-1][linkIndex].setSite(myCar[carNo],k);
			carNo++;
		    }
		linkIndex++;
	    }
	}
	linkCount[index-1]=linkIndex;
	linkNo+=linkIndex;


	// line3
	index=SOUTH;
	linkIndex=0;
	// SOUTH links: i is the column (0, 2, 4) and j the row, 7 cells each, with row 4 leading back
	// to row 0.
	for (int i=0; i<5; i=i+2) {
	    for (int j=0;j<5; j++) {
		if (j!=4) 
		    myLink[index-1][linkIndex]=
			new Link(myNode[j][i],myNode[j+1][i],index,7);		
		else 
		    myLink[index-1][linkIndex]=
			new Link(myNode[j][i],myNode[0][i],index,7);
		for (int k=0; k<myLink[index-1][linkIndex].getLength(); k++)
		    if (((float) Math.random()) <= density) {
			theColor++;
			if (theColor>8) theColor-=8;
			myCar[carNo]=new Vehicle(0,index,theColor);
			myLink[index-1][linkIndex].setSite(myCar[carNo],k);
			carNo++;
		    }
		linkIndex++;
	    }
	}
	linkCount[index-1]=linkIndex;
	linkNo+=linkIndex;


	// line1
	index=NORTH;
	linkIndex=0;
	// NORTH links run up columns 1 and 3 from row j+1 to row j; j=4 goes from row 0 to row 4.
	for (int i=1; i<5; i=i+2) {
	    for (int j=0;j<5; j++) {
		if (j!=4) myLink[index-1][linkIndex]=
			      new Link(myNode[j+1][i],myNode[j][i],index,7);
		else
		    myLink[index-1][linkIndex]=
			new Link(myNode[0][i],myNode[j][i],index,7);
		for (int k=0; k<myLink[index-1][linkIndex].getLength(); k++)
		    if (((float) Math.random()) <= density) {
			theColor++;
			if (theColor>8) theColor-=8;
			myCar[carNo]=new Vehicle(0,index,theColor);
			myLink[index-1][linkIndex].setSite(myCar[carNo],k);
			carNo++;
		    }
		linkIndex++;
	    }
	}
	linkCount[index-1]=linkIndex;
	linkNo+=linkIndex;
	// Sized only once every car exists, with one row per car.
	forDraw=new int[carNo][6];

    }

    public int computeForDraw() { // compute the "for drawing" variable
	// index counts rows written; nodes come first, then links in myLink order.
	int index=0,x,y;
	// Clearing first leaves every unused row at zero.
	for (int i=0;i<carNo;i++)
	    for(int j=0;j<6;j++)
		forDraw[i][j]=0;
	
	Vehicle theCar;
	for (int i=0;i<5;i++) 
	    for (int j=0;j<5;j++) {
		if ((theCar=myNode[i][j].getStatus())!=null) {
		    x=myNode[i][j].getx();
		    y=myNode[i][j].gety();
		    forDraw[index][4]=theCar.getColor();
		    forDraw[index][5]=theCar.getVelocity();
		    // Centred on the node and upright for NORTH and SOUTH. For example, a NORTH car at
		    // (200,160) becomes 196,154, 8 wide and 12 tall; EAST and WEST cars are 12 wide and 8
		    // tall.
		    if (theCar.getDirection()==NORTH || theCar.getDirection()==SOUTH) {
			forDraw[index][0]=x-carWid/2;
			forDraw[index][1]=y-carLen/2;
			forDraw[index][2]=carWid;
			forDraw[index][3]=carLen;
		    }
		    else {
			forDraw[index][0]=x-carLen/2;
			forDraw[index][1]=y-carWid/2;
			forDraw[index][2]=carLen;
			forDraw[index][3]=carWid;
		    }
		    index++;
		}
	    }

	for (int i=0; i<4; i++)
	    for(int j=0;j<linkCount[i];j++) {
		x=myLink[i][j].getFromNode().getx();
		y=myLink[i][j].getFromNode().gety();
		switch (myLink[i][j].getDirect()) {
		case NORTH: 
		    x=x-carWid/2;
		    y=y-carLen/2;
		    // Cell length-1 is the one nearest fromNode, so drawing walks from fromNode toward
		    // toNode, 20 pixels per cell.
		    for (int k=myLink[i][j].getLength()-1;k>=0;k--) {
			y=y-siteLength;
			if ((theCar=myLink[i][j].getSite(k))!=null) {
			    forDraw[index][4]=theCar.getColor();
			    forDraw[index][5]=theCar.getVelocity();
			    forDraw[index][0]=x;
			    forDraw[index][1]=y;
			    forDraw[index][2]=carWid;
			    forDraw[index][3]=carLen;
			    index++;
			}
		    }
		    break;
		case SOUTH:
		    // wrap the last link around to the top edge
		    if (y>=790) y=y-800;
		    y=y-carLen/2;
		    x=x-carWid/2;
		    for (int k=myLink[i][j].getLength()-1;k>=0;k--) {
			y=y+siteLength;
			if ((theCar=myLink[i][j].getSite(k))!=null) {
			    forDraw[index][4]=theCar.getColor();
			    forDraw[index][5]=theCar.getVelocity();
			    forDraw[index][0]=x;
			    forDraw[index][1]=y;
			    forDraw[index][2]=carWid;
			    forDraw[index][3]=carLen;
			    index++;
			}
		    }
		    break;
		case EAST:
		    // wrap the last link around to the left edge
		    if (x>=990) x=x-1000;
		    x=x-carLen/2;
		    y=y-carWid/2;
		    for (int k=myLink[i][j].getLength()-1;k>=0;k--) {
			x=x+siteLength;
			if ((theCar=myLink[i][j].getSite(k))!=null) {
			    forDraw[index][4]=theCar.getColor();
			    forDraw[index][5]=theCar.getVelocity();
			    forDraw[index][0]=x;
			    forDraw[index][1]=y;
			    forDraw[index][2]=carLen;
			    forDraw[index][3]=carWid;
			    index++;
			}
		    }
		    break;
		case WEST:
		    // WEST steps leftward; the link from node 0 at x 200 draws cells at 174 down to 14
		    // without any wrap.
		    x=x-carLen/2;
		    y=y-carWid/2;
		    for (int k=myLink[i][j].getLength()-1;k>=0;k--) {
			x=x-siteLength;
			if ((theCar=myLink[i][j].getSite(k))!=null) {
			    forDraw[index][4]=theCar.getColor();
			    forDraw[index][5]=theCar.getVelocity();
			    forDraw[index][0]=x;
			    forDraw[index][1]=y;
			    forDraw[index][2]=carLen;
			    forDraw[index][3]=carWid;
			    index++;
			}
		    }
		    break;
		}
	    }
	// Number of rows filled; rows from here to carNo-1 stay zero.
	return index;
    }

    public int getCarNo() {
        return carNo;
    }

    /**
     * Reads values written by the last computeForDraw.
     */
    public int getDraw(int i,int j) {
	return forDraw[i][j];
    }

    /**
     * Nodes update before links, so a node emptied last step has forbid cleared before any link
     * tries to fill it.
     */
    public void updateTraffic() {
	for (int i=0; i<5; i++)
	    for (int j=0; j<5; j++) {
		myNode[i][j].updateNode();
	    }
	
	// Links run in order NORTH, EAST, SOUTH, WEST, and each checks its toNode when it runs; once
	// one link pushes a car into a node, later links see that node occupied in the same step.
	for (int i=0; i<4; i++) 
	    for (int j=0; j<linkCount[i]; j++) {
		myLink[i][j].updateLink();
	    }
    }
}
