/*
 * Drives a frame-by-frame animation: a caller passes clock times to advance, which turns the time
 * past start plus delay into a fraction, runs it through the interpolator and hands the result to
 * the subclass's applyInterpolation. setStartTime or restart must be called first, because an
 * unscheduled animation never advances. Shared flags track start, end, direction and repeats, and
 * the listener hears of start, each repeat, the end, and a cancel by stop.
 */
package animation;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public abstract class TimedAnimation {
    boolean ended = false;
    boolean started = false;
    boolean pendingStart = false;
    boolean reversed = false;
    boolean initialized = false;

    //-2: not scheduled yet, -1: start on the next advance
    long startTime = -2;
    long duration;
    long delay;

    /**
     * Number of extra runs after the first. A value of 0 ends after one run; a negative value
     * repeats forever, because repeatIndex only grows when this is positive and so never matches
     * it.
     */
    int repeatCount = 0;
    int repeatIndex = 0;
    //1: restart, 2: reverse on every repeat
    int repeatMode = 1;

    /**
     * Whether the current run still has time left; advance returns it, so it decides whether the
     * caller keeps asking for frames.
     */
    private boolean inProgress = true;
    /**
     * Makes a run that is already complete on its first advance still report one frame to draw;
     * cleared after that frame or by stop.
     */
    private boolean firstFrame = true;
    Interpolator interpolator;                              //Interpolates the times

    AnimationListener listener;     //Callback listener

    public interface AnimationListener {
        void onStart(TimedAnimation self);
        void onEnd(TimedAnimation self);
        void onRepeat(TimedAnimation self);
        void onCancel(TimedAnimation self);
    }

    public TimedAnimation() {
        initInterpolator();
    }

    /**
     * Fires onCancel only if the animation started and has not ended, then unschedules it, so
     * later advance calls return false until it is scheduled again.
     */
    public void stop()
    {
        if (started && !ended)
        {
            if (listener != null)
                listener.onCancel(this);
            ended = true;
        }

        startTime = -2;
        firstFrame = inProgress = pendingStart = false;
    }

    protected void initInterpolator() {
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
    }

    public boolean advance(long currentTime)
    {
        //Not scheduled yet
        if (startTime == -2)
        {
            return false;
        }

        if (startTime == -1)		//It just got an auto start_time
        {
            // The first advance after restart or a repeat takes its own time as the start, so time
            // before it is not counted.
            startTime = currentTime;
        }

        //Make sure our base TimedAnimation is initialized to the appropriate state
        if (!isInitialized())
            start();

        //Figure out how much time has passed and what fraction of values we have achieved
        float fraction = 0;

        //How much time has been given to us to do our work
        long elapsedAnimTime = 0;
        // With startTime 1000, delay 100 and duration 400, a call at 1300 gives 200 elapsed and
        // fraction 0.5; a call at 1050 gives a negative fraction, so nothing is applied yet but
        // the run stays in progress.
        elapsedAnimTime = currentTime - (startTime + getDelay());

        if (duration != 0)
            fraction = elapsedAnimTime / (float) duration;
        else if (currentTime < startTime)
            fraction = 0;
        else
            fraction = 1;   //If a 0 duration animation was requested, finish immediately this frame

        inProgress = (fraction < 1.0f);

        // Only fractions within 0..1 reach the interpolator; the delay period applies nothing.
        if (fraction >= 0.0f && fraction <= 1.0f)
        {
            //Fire off an on start event once for the animation when it starts
            if (!started)
            {
                //Fire off the event to signify we have started
                if (listener != null)
                    listener.onStart(this);
                started = true;
            }

            //If we are reversing our normalized values, just reverse the fraction
            float input = fraction;
            if (reversed)       //Reversed means we are on alternate repeats
                input = 1.0f - fraction;

            //Apply the fraction to the animation's values to act upon
            float pow = interpolator.getInterpolation(input);
            applyInterpolation(pow);
        }

        if (fraction >= 1)  //We've (past) it
        {
            //Repeating is maxed out
            if (repeatCount == repeatIndex)
            {
                if (!ended)
                {
                    ended = true;

                    //Fire off an end event
                    if (listener != null)
                        listener.onEnd(this);
                }
            }
            else
            {
                // The index only grows for a positive count, which is what lets a negative count
                // repeat without end.
                if (repeatCount > 0)
                    repeatIndex++;

                //alternate pingpong
                if (repeatMode == 2)
                    reversed ^= true;

                //Restart from the next advance
                startTime = -1;
                // Keeps advance returning true so the caller asks for the frame that restarts the
                // run.
                inProgress = true;

                //Notify the listener that we've restarted
                if (listener != null)
                    listener.onRepeat(this);
            }
        }

        if (!inProgress && firstFrame)
        {
            firstFrame = false;
            return true;   //We must at least draw once if the first frame indicates we are COMPLETE
        }
        else
            return inProgress;
    }
		//Interpolating animation
		protected abstract void applyInterpolation(float time);

		/**
		 * advance calls this the first time it runs after construction or reset; it clears per-run
		 * state but does not schedule anything.
		 */
		public void start()
		{
			reset();
			initialized = true;
		}

		/**
		 * Advances to the current uptime and requests a redraw on the next animation frame only
		 * while advance reports more frames are needed.
		 */
		public void invalidateView(View view)
    {
        if(advance(SystemClock.uptimeMillis()))
		ViewCompat.postInvalidateOnAnimation(view);

    }

		/**
		 * Clearing initialized makes the next advance call start again.
		 */
		public void reset()
		{
			initialized = false;
			reversed = false;
			repeatIndex = 0;
			inProgress = true;
			firstFrame = true;
		}

    public void setDuration(long duration) {
        // Zero is allowed and makes the first advance after the start jump straight to fraction 1.
        if (duration < 0L) {
            throw new IllegalArgumentException("Animation duration cannot be negative");
        }
        this.duration = duration;
    }

		/**
		 * A value of -1 starts on the next advance; any other value is compared with the times
		 * given to advance. Clearing started lets onStart fire again.
		 */
		public void setStartTime(long startTime)
		{
			this.startTime = startTime;
			ended = false;
			started = false;
			reversed = false;
			repeatIndex = 0;
			inProgress = true;
			pendingStart = true;
		}

		public long getDelay()
		{
			return delay;
		}

		public boolean isEnded()
		{
			return ended;

		}

		public boolean isStarted()
		{
			return started;
		}

		public boolean isDone()
    {
        // Counts the duration from startTime by the uptime clock; the delay is not included here.
        return !isStarted()||isEnded()||(SystemClock.uptimeMillis()-startTime>=duration);
    }

		public boolean isInitialized()
		{
			return initialized;
		}
    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }


    /**
     * Schedules a fresh run that starts at the time of the next advance.
     */
    public void restart()
    {
        setStartTime(-1);
    }
}
