/*
 * Runs whole Traffic grids at a chosen density and turning and checks what must hold over the
 * steps. It then drives single Links and Nodes by hand to pin down one step's rules: a car moves
 * one cell into a cell that was empty, enters a crossing only when it is free and not forbidden,
 * leaves after waiting, and turns on its first node update.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Tests of the model: Traffic as it joins its Nodes and Links, and the rules of Link.updateLink
 * and Node.updateNode on their own.
 */
public class ModelTest implements TrafficConstants {

    @Test
    public void fullGridCannotMoveAndEmptyGridHasNoCar() {
	// Density 1 gives 425 cars, so no cell is free and no car moves in a step; column 5 of getDraw
	// stays 0 for every car.
	Traffic full=new Traffic(1f,0.5f);
	assertEquals(425,full.getCarNo());
	assertEquals(425,full.computeForDraw());
	full.updateTraffic();
	assertEquals(425,full.computeForDraw());
	for (int i=0;i<425;i++) assertEquals(0,full.getDraw(i,5));

	Traffic empty=new Traffic(0f,0.5f);
	assertEquals(0,empty.getCarNo());
	assertEquals(0,empty.computeForDraw());
    }

    @Test
    public void stepsKeepEveryCarAndMoveSome() {
	Traffic traffic=new Traffic(0.3f,0.5f);
	int moved=0;
	// Each step must keep every car, and the summed column-5 values show that some car moves
	// within 20 steps.
	for (int step=0;step<20;step++) {
	    traffic.updateTraffic();
	    assertEquals(traffic.getCarNo(),traffic.computeForDraw());
	    for (int i=0;i<traffic.getCarNo();i++) moved+=traffic.getDraw(i,5);
	}
	assertTrue(moved>0);
    }

    @Test
    public void noCrossingIsHeldForGoodWithoutTurning() {
	// With Turning 0 a crossing car whose direction no outgoing link takes would hold its
	// crossing at every step; at this density free traffic leaves none held for 100 steps.
	for (int trial=0;trial<20;trial++) {
	    Traffic traffic=new Traffic(0.2f,0f);
	    int[] held=new int[25];
	    for (int step=0;step<100;step++) {
		traffic.updateTraffic();
		int cars=traffic.computeForDraw();
		for (int i=0;i<cars;i++) {
		    // Columns 0 to 3 give position and size, so the center less 200 by 160 falls on
		    // multiples of 200 and 160 at a crossing; for example, center (400, 320) counts for
		    // crossing 1*5+1=6.
		    int x=traffic.getDraw(i,0)+traffic.getDraw(i,2)/2-200;
		    int y=traffic.getDraw(i,1)+traffic.getDraw(i,3)/2-160;
		    if (x>=0 && y>=0 && x%200==0 && y%160==0) held[y/160*5+x/200]++;
		}
	    }
	    // A count of 100 would mean that crossing was occupied at every step.
	    for (int i=0;i<25;i++) assertTrue(held[i]<100);
	}
    }

    @Test
    public void linkMovesCarsOneCellIntoCellsEmptyAtStepStart() {
	// Cars move toward index 0. The car at 2 keeps velocity 0 because cell 1 was full when the
	// step began.
	Link link=new Link(new Node(0,0,0f),new Node(0,0,0f),SOUTH,3);
	Vehicle first=new Vehicle(0,SOUTH,1), second=new Vehicle(0,SOUTH,2);
	link.setSite(first,1);
	link.setSite(second,2);
	link.updateLink();
	assertSame(first,link.getSite(0));
	assertNull(link.getSite(1));
	assertSame(second,link.getSite(2));
	assertEquals(1,first.getVelocity());
	assertEquals(0,second.getVelocity());
    }

    @Test
    public void linkPushesIntoToNodeOnlyWhenEmptyAndNotForbidden() {
	Node toNode=new Node(0,0,0f);
	Link link=new Link(new Node(0,0,0f),toNode,EAST,2);
	Vehicle car=new Vehicle(0,EAST,1), blocker=new Vehicle(0,NORTH,2);
	link.setSite(car,0);

	toNode.setStatus(blocker);
	link.updateLink();
	assertSame(car,link.getSite(0));
	assertEquals(0,car.getVelocity());

	// Clearing the crossing leaves it forbidden until its next updateNode, so the car waits one
	// more step.
	toNode.setStatus(null);
	assertTrue(toNode.getForbid());
	link.updateLink();
	assertSame(car,link.getSite(0));

	toNode.updateNode();
	link.updateLink();
	assertNull(link.getSite(0));
	assertSame(car,toNode.getStatus());
	assertTrue(toNode.getForbid());
    }

    @Test
    public void linkTakesCrossingCarAfterWaitWhenDirectionMatches() {
	Node fromNode=new Node(0,0,0f);
	Link south=new Link(fromNode,new Node(0,0,0f),SOUTH,3);
	Vehicle car=new Vehicle(0,NORTH,1);
	fromNode.setStatus(car);
	// With Turning 0, the SOUTH link takes the car only after two node updates, putting it in its
	// last cell.
	for (int wait=0;wait<2;wait++) {
	    south.updateLink();
	    assertNull(south.getSite(2));
	    fromNode.updateNode();
	}
	south.updateLink();
	assertSame(car,south.getSite(2));
	assertEquals(SOUTH,car.getDirection());
	assertEquals(1,car.getVelocity());
	assertNull(fromNode.getStatus());
	assertTrue(fromNode.getForbid());

	Node westFrom=new Node(0,0,0f);
	Link west=new Link(westFrom,new Node(0,0,0f),WEST,2);
	Link north=new Link(westFrom,new Node(0,0,0f),NORTH,2);
	Vehicle eastCar=new Vehicle(0,EAST,2);
	westFrom.setStatus(eastCar);
	westFrom.updateNode();
	westFrom.updateNode();
	// An EAST car is not taken by the NORTH link but is taken by the WEST link.
	north.updateLink();
	assertSame(eastCar,westFrom.getStatus());
	west.updateLink();
	assertSame(eastCar,west.getSite(1));
	assertEquals(WEST,eastCar.getDirection());
    }

    @Test
    public void nodeDecidesTurnOnceAtWaitOne() {
	// With Turning 1, the first updateNode turns cars and sets their velocity to 0; with Turning
	// 0, the direction is kept.
	int[] from={NORTH,SOUTH,EAST,WEST}, to={EAST,EAST,NORTH,NORTH};
	for (int i=0;i<4;i++) {
	    Node turning=new Node(0,0,1f), straight=new Node(0,0,0f);
	    Vehicle turner=new Vehicle(1,from[i],1), keeper=new Vehicle(1,from[i],2);
	    turning.setStatus(turner);
	    straight.setStatus(keeper);
	    turning.updateNode();
	    straight.updateNode();
	    assertEquals(to[i],turner.getDirection());
	    assertEquals(0,turner.getVelocity());
	    assertEquals(from[i],keeper.getDirection());
	    // A second update does not turn a car that has already turned.
	    turning.updateNode();
	    assertEquals(to[i],turner.getDirection());
	}

	Node node=new Node(0,0,1f);
	node.setStatus(new Vehicle(0,NORTH,1));
	node.setStatus(null);
	assertTrue(node.getForbid());
	node.updateNode();
	assertFalse(node.getForbid());
    }
}
