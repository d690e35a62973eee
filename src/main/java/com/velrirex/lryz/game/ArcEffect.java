/*
 * Renders a gun's hit effect. setConfig decodes the frame bitmaps, and setSight then load size the
 * effect from the sight bitmap. Each drawTrail call ages the Actor samples, draws thickening line
 * segments between the live ones, turns newly seen samples into TrailPoint stamps, and steps each
 * stamp through the frames every 45 ms until its frames run out. shiftTime moves sample times
 * forward so that a pause does not age them. The frame id array is static, so every instance sees
 * the ids from the latest setConfig.
 */
package com.velrirex.lryz.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.velrirex.dao.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a fading trail from a list of Actor samples and stamps frame sprites every 25px along it;
 * setConfig and setSight must run before load and drawTrail.
 */
public final class ArcEffect extends Entity {
	/**
	 * Decoded in setConfig, one bitmap per frame id; a TrailPoint's frame value indexes this
	 * array.
	 */
	private Bitmap[] frames;
	
    private boolean looping;
    private int index;
    
    private float speedX;
    
    private double angle;
    private boolean started;
    
    private int hitCount;
    
    /**
     * Stamps produced from the trail; each is drawn and advanced on every drawTrail call and
     * dropped once its frame passes the last id.
     */
    private List points;
    
    private Gun config;
    
    private Sight sight;
    
    private Bitmap sprite;
    
    /**
     * Holds the list given to setTrail, so removals made in drawTrail change the caller's list
     * too.
     */
    private List trail;

    private boolean hidden;
    
    /**
     * Zero until the first updateTime call, which stores the time passed in; later calls use the
     * wall clock instead.
     */
    private long lastTime;
    
    /**
     * Set by shiftTime and cleared by the next updateTime.
     */
    private long offsetTime;
    
    private float speedY;

    protected Rect clipRect = new Rect(0, 0, 0, 0);
    
	public ArcEffect(Resources resources) {
		super(resources);
		
		this.offsetTime = 0L;
		this.looping = false;
        this.index = 0;
        this.started = false;
        
        this.hitCount = 0;
        
        this.hidden = false;
        this.points = new ArrayList();
    }

	@Override
	public final void init() {
		// do nothing	
	}
    
    /**
     * Needs setSight first. The sight bitmap sets width and height, and the effect is placed at
     * (240, 160), the centre of the 480x320 area that Background draws.
     */
    public final void load() {
        this.sprite = this.sight.loadBitmap(this.resources);

        this.width = this.sprite.getWidth();
        this.height = this.sprite.getHeight();
        
        this.x = 240;
        this.y = 160;

        this.clipRect.set(0, 0, this.width, this.height);
    }
    
    /**
	 * Returns a point on the line through (x0, y0) and (x, y) that lies the given
	 * distance away from one of the two points, preferably between them.
	 * Avoids sin() and cos().
	 */
	private static double[] computeArc(double x0, double y0, double x, double y, double distance) {
		double arr[] = new double[2];
		// With (0, 0) to (0, 100) and distance 25, y0 + 25 lies between the ends, giving (0, 25);
		// toward (0, -100) it does not, so (0, -25) is returned.
		if (x0 == x) {
			if ((y0 + distance) >= y0 && (y0 + distance) <= y || (y0 + distance) <= y0 && (y0 + distance) >= y)
				arr[1] = y0 + distance;
			else
				arr[1] = y0 - distance;
			arr[0] = x0;
			return arr;
		} else if (y0 == y) {
			if ((x0 + distance) >= x0 && (x0 + distance) <= x || (x0 + distance) <= x0 && (x0 + distance) >= x)
				arr[0] = x0 + distance;
			else
				arr[0] = x0 - distance;
			arr[1] = y0;
			return arr;
		} else {
			// Writes the line as y = kx + b and solves (x - x0)^2 + (kx + b - y0)^2 = distance^2
			// as the quadratic a*x^2 + c*x + d = 0.
			double k = (y0 - y) / (x0 - x);
			double b = y - k * x;
			double a = k * k + 1;
			// Circle of the given radius around (x0, y0), as in the two cases above.
			double c = 2 * k * b - 2 * y0 * k - 2 * x0;
			double d = x0 * x0 + y0 * y0 - 2 * y0 * b + b * b - distance * distance;
			// The smaller root is tried first and kept only if it lies between x0 and x. For (0,
			// 0) to (30, 40) at distance 25: k = 4/3, b = 0, and the roots are -15 and 15, so 15
			// is taken and the point is (15, 20).
			double newX = (-c - Math.sqrt(c * c - 4 * a * d)) / (2 * a);
			if (!(newX >= x0 && newX <= x || newX <= x0 && newX >= x)) {
				newX = (-c + Math.sqrt(c * c - 4 * a * d)) / (2 * a);
			}
			double newY = k * newX + b;
			arr[0] = newX;
			arr[1] = newY;
			return arr;
		}
	}
    
    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

	/**
	 * Measures the time since the previous call, subtracts a pending shiftTime offset, then clears
	 * that offset so it applies only once.
	 */
	public final void updateTime(long time) {
		long currentTime;
        if (this.lastTime == 0L) {
			currentTime = 0L;
            this.lastTime = time;
		} else {
			long newTime = System.currentTimeMillis();
			
			currentTime = newTime - this.lastTime;

			this.lastTime = newTime;
		}

		if (this.offsetTime > 0L) {
			if (currentTime > 0L) {
				currentTime -= this.offsetTime;
			}

			this.offsetTime = 0L;
		}
	}
	
	public final void drawTrail(Canvas canvas, int color, int maxAge) {
		if (!this.hidden) {
			// x and y hold the centre; they move to the top-left corner only for updateBounds and
			// are put back at the end of drawing.
			this.x -= this.width/2;
			this.y -= this.height/2;
			
			updateBounds();
			
			if (this.trail != null && this.trail.size() > 0) {
				long currentTime = System.currentTimeMillis();
				
				int finished = 0;
				
				for (int i = 0; i < this.trail.size(); i++) {
					Actor actor = (Actor) this.trail.get(i);
					
					// Samples older than maxAge milliseconds are killed but kept until every sample
					// is dead, then all are removed together.
					if (currentTime - actor.getTime() >= maxAge) {
						actor.kill();

						finished++;
					}
				}
				
				// The list is emptied only when every sample has expired, by removing the head
				// once per original element.
				if (finished == this.trail.size()) {
					int m = this.trail.size();
					
					for (int n = 0; n < m; n++) {
						this.trail.remove(0);
					}
				}
			}
			
			// A segment needs two samples, so a single-sample trail draws no lines.
			if (this.trail != null && this.trail.size() > 1) {
			    boolean foundAlive = false;

				Paint paint = new Paint();
				
				// Width grows by 0.5 per drawn segment from the first live sample onward and caps
				// at 5, so the tenth segment and every later one is 5 wide.
				float strokeWidth = 0.0F;
	
				double preX = 0.0D;
				double preY = 0.0D;
				
				int firstAlive = 0;
				
				for (int k = 0; k < this.trail.size(); k++) {
					Actor actor = (Actor)this.trail.get(k);
					// Samples before the first live one are skipped; the first live sample only
					// sets the start point.
					if ((!foundAlive) && (actor.isAlive())) {
						foundAlive = true;
						firstAlive = k;
					}
					if (foundAlive) {
						if (k != firstAlive) {
							paint.setColor(color);
							// Alpha 204 out of 255 gives about 80% opacity.
							paint.setAlpha(204);
							
							strokeWidth += 0.5f;
							
							if (strokeWidth <= 5)
							{
							  paint.setStrokeWidth(strokeWidth);
							  canvas.drawLine((float)preX, (float)preY,
					                  (float) actor.getX(), (float) actor.getY(), paint);
							}
							else
							{
							  paint.setStrokeWidth(5);

							  canvas.drawLine((float) preX,
					                  (float) preY,
					                  (float) actor.getX(),
					                  (float) actor.getY(), paint);
							}
						}
						preX = actor.getX();
						preY = actor.getY();
					}
				}
			}
			
			// Tracks the last stamped sample, starting at the first one.
			double lastX = 0.0D;
			double lastY = 0.0D;
			
			if (this.trail != null && this.points != null) {
				for (int i = 0; i < this.trail.size(); i++) {
					Actor current = (Actor)this.trail.get(i);
					if (i == 0) {
						lastX = current.getX();
						lastY = current.getY();
					}
					// Only even indices are examined, and mark() ensures each sample is stamped
					// once across calls.
					if (i % 2 == 0) {
						if (!current.isMarked()) {
							double curLength = Math.sqrt((current.getX() - lastX) * (current.getX() - lastX) + (current.getY() - lastY) * (current.getY() - lastY));
							
							current.mark();
							
							// At i = 0 the distance is zero because lastX and lastY were just set
							// to this sample, so trail.get(i - 1) is reached only for i >= 2.
							if (curLength >= 25) {
								Actor preActor = (Actor)this.trail.get(i - 1);
								if (!preActor.isMarked())
								{
								  preActor.mark();
								  
		                          double preLength = Math.sqrt((preActor.getX() - lastX) * (preActor.getX() - lastX) + (preActor.getY() - lastY) * (preActor.getY() - lastY));
		                          
								  // tenths digit of the number of 25px steps
								  double preSteps = preLength / 25.D;
								  // Tenths digit of the 25px step count, e.g. 2.86 steps gives 8;
								  // a digit under 7 drops one point to avoid crowding the endpoint.
								  int tenths = preSteps < 10.0D ? (int) (preSteps * 10.0D) % 10 : (int) (10.0D * preSteps) % ((int) preSteps * 10);
								  
								  // m counts whole 25px steps. At 2.86 steps m stays 2, so n = 1
								  // places one stamp at 25px before the sample itself; at 2.4
								  // steps m drops to 1 and nothing is interpolated.
								  int m = (int)(preLength / 25.D);
								  
								  if (tenths < 7) {
									  m--;
								  }
								  
								  for (int n = 1; n < m; n++) {
									  double[] arr = computeArc(lastX, lastY, preActor.getX(), preActor.getY(), 25 * n);
									  TrailPoint arcPoint = new TrailPoint(arr[0], arr[1], System.currentTimeMillis());
									  
									  this.points.add(arcPoint);
								  }
								  
								  // The skipped odd sample gets its own stamp, then the gap from
								  // it to the current sample is filled the same way.
								  TrailPoint samplePoint = new TrailPoint(preActor.getX(), preActor.getY(), System.currentTimeMillis());
								  
								  this.points.add(samplePoint);
								  
								  double newX = preActor.getX();
								  
								  double newY = preActor.getY();
								  
								  Actor actor2 = (Actor) this.trail.get(i);
								  
								  double nextLength = Math.sqrt((actor2.getX() - newX) * (actor2.getX() - newX) + (actor2.getY() - newY) * (actor2.getY() - newY));
								  
								  double nextSteps = nextLength / 25.D;
								  int nextTenths = nextSteps < 10.0D ? (int) (nextSteps * 10.0D) : (int) (10.0D * nextSteps) % ((int) nextSteps * 10);
								  
								  int m2 = (int)(nextLength / 25.D);
								  
								  if (nextTenths < 7) {
									  m2--;
								  }
								  for (int i1 = 1; i1 < m2; i1++) {
									  double[] arr = computeArc(newX, newY, actor2.getX(), actor2.getY(), 25 * i1);
									  
									  TrailPoint arcPoint = new TrailPoint(arr[0], arr[1], System.currentTimeMillis());
									  
									  this.points.add(arcPoint);
								  }
								}
							}
							// The current even sample is stamped whether or not its gap reached
							// 25px.
							TrailPoint startPoint = new TrailPoint(((Actor) this.trail.get(i)).getX(), ((Actor) this.trail.get(i)).getY(), System.currentTimeMillis());

							this.points.add(startPoint);
						}
						
						Actor actor1 = (Actor)this.trail.get(i);

						lastX = actor1.getX();
						lastY = actor1.getY();
					}
					// With looping on, a final odd-indexed sample is stamped here, since the
					// even-only pass above never visits it.
					if ((i == this.trail.size() - 1) && (i % 2 != 0) && (this.looping)) {
						Actor lastActor = (Actor)this.trail.get(i);
						if (!lastActor.isMarked()) {
							lastActor.mark();
							
							double curLength = Math.sqrt((lastActor.getX() - lastX) * (lastActor.getX() - lastX) + (lastActor.getY() - lastY) * (lastActor.getY() - lastY));
							
							double steps = curLength / 25.D;
							int tenths = steps < 10.0D ? (int) (steps * 10.0D) : (int) (10.0D * steps) % ((int) steps * 10);
							
							int p = (int)(curLength / 25.D);
							
							if (tenths < 7) {
								p--;
							}
							for (int step = 1; step < p; step++) {
								double[] arr = computeArc(lastX, lastY, lastActor.getX(), lastActor.getY(), 25 * step);
								
								TrailPoint arcPoint = new TrailPoint(arr[0], arr[1], System.currentTimeMillis());

								this.points.add(arcPoint);
							}
							
							TrailPoint endPoint = new TrailPoint(lastActor.getX(), lastActor.getY(), System.currentTimeMillis());

							this.points.add(endPoint);
						}
					}
				}
				
				if (this.points != null) {
					for (int p = 0; p < this.points.size(); p++) {
						TrailPoint point = (TrailPoint)this.points.get(p);
						
						// A point whose frame is past the last decoded bitmap is not drawn; it is
						// removed below.
						if (point.getFrame() <= this.frames.length - 1) {
							Bitmap frame = this.frames[point.getFrame()];
							
							canvas.drawBitmap(frame, 
									(float)point.getX() - frame.getWidth() / 2, 
									(float)point.getY() - frame.getHeight() / 2, 
									null);

							// A frame advances after more than 45 ms. Adding p to the new time
							// delays later points by p ms, so the fifth point (p = 4) waits 4 ms
							// longer than the first.
							if (System.currentTimeMillis() - point.getTime() > 45L) {
								point.setFrame(point.getFrame() + 1);
								
		                        point.setTime(System.currentTimeMillis() + p);
							}
						}
					}
					int n = this.points.size();
					
					int num = 0;
					
					for (int i2 = 0; i2 < n; i2++) {
						// num counts the removals so far, so i2 - num is where the original i2-th
						// point now sits after earlier removals shifted the list left.
						TrailPoint point = (TrailPoint)this.points.get(i2 - num);
						if (point.getFrame() > frameIds.length - 1) {
							this.points.remove(i2 - num);
							num++;
						}
					}
				}
			}
			
			this.x += this.width/2;
			this.y += this.height/2;
		}
	}
    
    /**
     * Static: written by setConfig and shared by every ArcEffect, and read by drawTrail to decide
     * when a stamp is removed.
     */
    private static int[] frameIds;
    
    public final void setConfig(Gun config) {
        this.config = config;
        
        // Must run before the first drawTrail, which indexes frames and reads frameIds.
        frameIds = config.getFrames();
        
        this.frames = new Bitmap[frameIds.length];

        for (int i = 0; i < frameIds.length; i++) {
        	this.frames[i] = BitmapFactory.decodeResource(this.resources, frameIds[i]);
        }
    }

    public final void setSight(Sight sight) {
        this.sight = sight;
    }
    
    public final void setTrail(List trail) {
        this.trail = trail;
    }
    
    public final void setSpeedY(float speedY) {
        this.speedY = speedY;
    }
    
    /**
     * Moves every sample's time forward by offset so the age check in drawTrail skips the shifted
     * span; after a 2000 ms pause, a sample that was 300 ms old still reads as 300 ms old. The
     * offset is also kept for updateTime.
     */
    public final void shiftTime(long offset) {
        this.offsetTime = offset;

        if ((this.trail == null) || (this.points == null)) {
            return;
        }

        for (int i = 0; i < this.trail.size(); i++) {
            Actor actor = (Actor)this.trail.get(i);

            actor.setTime(actor.getTime() + offset);
        }
    }
    
    public final void setLooping(boolean looping) {
        this.looping = looping;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
