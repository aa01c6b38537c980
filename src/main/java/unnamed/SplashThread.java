/*
 * Raises the splash's progress to 100, repainting and waiting for each paint, then drops the logo
 * and calls the midlet's splashFinish.
 */
package unnamed;

public final class SplashThread extends Thread {
	private final SplashCanvas splash;

    SplashThread(SplashCanvas canvas){
            splash = canvas;
    }

    public final void run(){
            while(splash.progress < 100){
                splash.progress++;
                splash.repaint();
                splash.serviceRepaints();
                try {
                    Thread.sleep(0);
                } catch (Exception e) {}
            }
                splash.setLogo(null);
                splash.getMidlet().splashFinish();
    }
}
