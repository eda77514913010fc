package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

import com.rennedor.util.AppContext;
import com.rennedor.util.HttpClient;
import com.rennedor.util.HttpRequest;
import com.rennedor.util.MessageQueue;
import com.rennedor.util.ResponseListener;
import com.rennedor.util.TaskScheduler;

/**
 * Class for asyncronously loading remote images.  Maintains a cache such that
 * the retreival/loading in done at most once per image.
 *
 */
public final class ImageLoader implements ResponseListener {
    
    /**
     * URL for the Image Transcoder, a service which can resize an image.
     */
    private static String transcoderUrl = null;
    
    /**
     * The in-memory cache.
     */
    private static Hashtable cache = new Hashtable();
    
    /**
     * Source URL or bundle path for the image.
     */
    private String source = null;
    
    /**
     * The local copy of the image.
     */
    private Image image = null;
    
    /**
     * Whether the transcoder request asks for a zero time-to-live.
     */
    private boolean noCache = false;
    
    /**
     * The target width for the image, as specified in the original img tag
     */
    private int targetWidth = -1;
    
    /**
     * The target height for the image, as specified in the original img tag
     */
    private int targetHeight = -1;
    
    /**
     * Listener list for feedback on asynchronous actions.
     */
    private Vector listeners;
    
    
    
    /**
     * Loads an image from the string specification.  Handles http URLs as
     * well as File URLs.  Also works with references to the built-in
     * bundle.  The target dimensions are not applied; the image is loaded
     * at its natural size.
     *
     * @param source the string URL for the request
     * @param targetWidth the target width for the image (not applied)
     * @param targetHeight the target height for the image (not applied)
     */
    public static ImageLoader loadImage(String source, int targetWidth, int targetHeight) {
        // The target dimensions are replaced by 0. The cache key therefore carries no size and the
        // image is never scaled.
        return loadImageOptions(source, 0, 0, false);
    }
    
    /**
     * Loads an image from the string specification.  Handles http URLs as
     * well as File URLs.  Also works with references to the built-in
     * bundle.
     *
     * @param source the string URL for the request
     * @param targetWidth the target width for the image, as specified in the
     * original img tag
     * @param targetHeight the target height for the image, as specified in the
     * original img tag
     * @param noCache whether the image is requested with a zero time-to-live
     */
    public static ImageLoader loadImageOptions(String source, int targetWidth, int targetHeight, boolean noCache) {
        ImageLoader image;
        
        // The loader is cached before startLoad runs. A repeated request during an async fetch
        // returns the same instance, and a failed load stays cached with a null image until
        // clearCache.
        String key = buildCacheKey(source, targetWidth, targetHeight, noCache);
        if ((image = (ImageLoader)cache.get(key)) == null) {
            cache.put(key, image = new ImageLoader(source, targetWidth, targetHeight));
            // Must be set before startLoad, because buildRequest puts the ttl flag into the
            // request URL.
            image.noCache = noCache;
            image.startLoad();
        }
        
        return image;
    }
    
    /**
     * Clears the image cache.
     *
     */
    public static void clearCache() {
        // Loaders already handed out keep working. Only later lookups create new ones.
        cache.clear();
    }
    
    /**
     * This function builds the unique cache identifier.  It is a way to 
     * normailize the URLS used by the ImageLoader for caching and fetching.
     */
    private static String buildCacheKey(String src, int targetWidth, int targetHeight, boolean noCache) {
        // Zero dimensions are omitted, and height always precedes width. Example:
        // "src=<encoded>&height=40&width=60&ttl=0". The same string is reused as the transcoder
        // query.
        StringBuffer url = new StringBuffer();
        url.append("src=").append(HttpClient.urlEncode(src));
        if (targetHeight != 0) {
            url.append("&height=").append(targetHeight);
        }
        if (targetWidth != 0) {
            url.append("&width=").append(targetWidth);
        }
        if (noCache) {
            url.append("&ttl=").append("0");
        }
        
        String accessKey = url.toString();
        
        return accessKey;
        
    }
    
    /**
     * Private constructor to ensure controlled creation of ImageLoader object.
     *
     * @param src the url of the desired image.
     * @param targetWidth the target width for the image, as specified in the
     * original img tag
     * @param targetHeight the target height for the image, as specified in the
     * original img tag
     */
    private ImageLoader(String src, int targetWidth, int targetHeight) {
        this.source = src;
        this.image  = null;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.listeners = new Vector();
    }
    
    /**
     * Allows a listener to be notified when/if the image arrives from a
     * remote source.
     */
    public final void addListener(ResponseListener listener) {
        // Listeners are only notified by onResponse or onFailure. File and bundle images are
        // finished inside startLoad before any listener can be added.
        listeners.addElement(listener);
    }
    
    /**
     * Returns the Image object associated with the ImageLoader to allow
     * painting.
     */
    public final synchronized Image getImage() {
        return this.image;
    }
    
    /**
     * Allows checking whether the image has already been loaded.  In the case
     * of async remote images this will be false until the image arrives.
     */
    public final synchronized boolean isLoaded() {
        if (this.image != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns the image height or zero if the image hasn't loaded.
     */
    public final synchronized int getImageHeight() {
        // Synchronized so that onResponse cannot swap the image between the check and the read.
        if (isLoaded()) {
            return this.image.getHeight();
        } else {
            return 0;
        }
    }
    
    /**
     * Returns the image width or zero if the image hasn't loaded.
     */
    public final synchronized int getImageWidth() {
        if (isLoaded()) {
            return this.image.getWidth();
        } else {
            return 0;
        }
    }
    
    /**
     * Accessor for the source of the remote image.
     */
    private synchronized String getSource() {
        return this.source;
    }
    
    /**
     * This method builds an HTTP request which is used to fetch the remote
     * image specfied.
     */
    private synchronized HttpRequest buildRequest() {
        StringBuffer url = new StringBuffer();
        // The property is read once and kept in a static for all loaders.
        if (transcoderUrl == null) {
            transcoderUrl = AppContext.getMidlet().getAppProperty("CM-Transcoder-URL");
        }
        url.append(transcoderUrl);
        url.append(buildCacheKey(source, this.targetWidth, this.targetHeight, this.noCache));
        // The device parameter follows the cache key in the request URL.
        url.append("&device=");
        url.append(AppContext.getInstance().getDeviceName());
        url.toString();
        
        return new HttpRequest(url.toString(), "GET", null, null, this, this);
    }
    
    /**
     * Bilinear scaling routine.  A width or height that is not positive is
     * derived from the other one using the original aspect ratio.
     *
     * @param image the image to scale
     * @param width the target scaled width of the image
     * @param height the target scaled height of the image
     */
    private static Image scaleImage(Image image, int width, int height) {
        // A non-positive size is derived from the other one. For example, a 200x100 source with
        // width 0 and height 30 gives width 200*30/100 = 60. Any Throwable, including an
        // arithmetic or memory error, returns the source image unscaled.
        int wSrc = 0;
        int hSrc = 0;
        Image newImage = null;
        
        try {
            wSrc = image.getWidth();
            hSrc = image.getHeight();
            
            if (width <= 0 && height <= 0) {
                newImage = image;
            } else {
                if (width <= 0) {
                    // compute width from original aspect ratio
                    width = wSrc*height / hSrc;
                } else if (height <= 0) {
                    // compute height from original aspect ratio
                    height = width*hSrc / wSrc;
                }
                
                int[] src = new int[wSrc*hSrc];
                image.getRGB(src, 0, wSrc, 0, 0, wSrc, hSrc);
                
                int[] dest = new int[width*height];
                
                int lastX = wSrc - 1;
                int lastY = hSrc - 1;
                
                int[] xmap = new int[width];
                
                for(int x = 0; x < width; x++) {
                    // The source x position is kept in fixed point with 8 fractional bits. For
                    // example, wSrc=100 and width=50 give xmap[1] = 256*100/50 = 512: column 2,
                    // fraction 0.
                    xmap[x] = (x << 8)*wSrc / width;
                }
                
                for(int y = 0, p = 0; y < height; y++) {
                    int ymap = ((y << 8)*hSrc / height);
                    int iy = ymap >> 8;
                    int yF  = ymap & 0xff;
                    int yF1 = 256 - yF;
                    int sp0 = iy*wSrc;
                    int sp1 = sp0 + wSrc;
                    // On the last row, the lower neighbour is the row itself, so the read never
                    // passes the end of src.
                    if (iy == lastY) {
                        sp1 = sp0;
                    }
                    for(int x = 0; x < width; x++) {
                        int xF  = xmap[x];
                        int ix  = xF >> 8;
                        xF &= 0xff;
                        
                        int rgb00 = src[sp0 + ix];
                        int rgb01 = src[sp1 + ix];
                        int rgb10;
                        int rgb11;
                        // On the last column, the right neighbours repeat the current pixel for
                        // the same reason.
                        if (ix == lastX) {
                            rgb10 = rgb00;
                            rgb11 = rgb01;
                        } else {
                            rgb10 = src[sp0 + ix + 1];
                            rgb11 = src[sp1 + ix + 1];
                        }

                        // weights of the four neighbours, 16 fractional bits
                        int w11 = yF * xF;
                        // The four weights always sum to 65536. With xF=yF=128, each weight is
                        // 16384.
                        int w01 = (yF << 8) - w11;
                        int w10 = (xF << 8) - w11;
                        int w00 = (yF1 << 8) - w10;

                        // alpha and blue channels
                        int alphaBlue = (int)(((rgb00 & 0xff0000ffL) * w00
                                + (rgb10 & 0xff0000ffL) * w10
                                + (rgb01 & 0xff0000ffL) * w01
                                + (rgb11 & 0xff0000ffL) * w11) >> 16) & ~0xffff00;
                        
                        // green and red channels
                        int g00 = rgb00 >> 8;
                        int g10 = rgb10 >> 8;
                        int g01 = rgb01 >> 8;
                        int g11 = rgb11 >> 8;
                        // Green stays in bits 0-7 and red is moved to bits 24-31, so both are
                        // weighted in one multiply without overlapping.
                        int greenRed = (int)((((g00 & 0xff) + ((g00 & 0xff00L) << 16)) * w00
                                + ((g10 & 0xff) + ((g10 & 0xff00L) << 16)) * w10
                                + ((g01 & 0xff) + ((g01 & 0xff00L) << 16)) * w01
                                + ((g11 & 0xff) + ((g11 & 0xff00L) << 16)) * w11) >> 16);
                        
                        // Green is shifted to bits 8-15 and red is moved from bits 24-31 down to
                        // 16-23.
                        dest[p++] = alphaBlue + ((greenRed & 0xff) << 8) + (greenRed >> 8 & 0xff0000);
                    }
                }
                // Alpha processing is on, so per-pixel transparency survives scaling.
                newImage = Image.createRGBImage(dest, width, height, true);
            }
        } catch (Throwable err) {
            newImage = image;
        }
        return newImage;
    }
    
    /**
     * Starts the loading process for the image specified in the URL.
     */
    private synchronized void startLoad() {
        try {
            String src = getSource();
            
            // An empty source leaves the image null, so isLoaded stays false.
            if (src == null || src.length() == 0) {
                this.image = null;
            } else {
                if (src.toLowerCase().startsWith("http://")) {
                    MessageQueue queue = AppContext.getInstance().getHttpClient();
                    
                    System.out.println("queuing network request...");
                    queue.enqueue(buildRequest());
                } else if (src.toLowerCase().startsWith("file://")) {
                    byte[] img = readFileBytes(src);
                    if (img != null) {
                        this.image = Image.createImage(img, 0, img.length);
                        if (this.targetWidth > 0 && this.targetHeight > 0) {
                            this.image = scaleImage(this.image, this.targetWidth, this.targetHeight);
                        }
                    }
                } else {
                    try {
                        Image img = Image.createImage(AppContext.getInstance().resolvePath(ResourcePath.normalize(getSource())));
                        // scale the image to the width and height of our target
                        if (this.targetWidth <= 0 && this.targetHeight <= 0) {
                            this.image = img;
                        } else {
                            this.image = scaleImage(img, this.targetWidth, this.targetHeight);
                        }
                    } catch (IOException ioe) {
                        // can't locate image in the bundle, set image to null
                        this.image = null;
                    }
                }
            }
        } catch (Exception err) {
            // Any exception leaves the image null. This includes the RuntimeException from
            // readFileBytes when the file API is absent.
            err.printStackTrace();
            this.image = null;
        }
    }
    
    /**
     * Callback to allow the retrieval worker to notify of a successful
     * remote load.
     */
    public final synchronized void onResponse(Object context, Object metadata, int code, byte[] body) {
        try {
            // Other status codes, or a missing body, change nothing and notify no one.
            if (code == 200 && body != null) {
                this.image = Image.createImage(body, 0, body.length);
                if (this.listeners != null) {
                    // schedule all interested parties for update
                    TaskScheduler.getInstance().enqueue(new ResponseNotifier(this, this.listeners, context, metadata, code, body));
                    // The notifier keeps the old list. A fresh list means each listener is
                    // notified at most once.
                    this.listeners = new Vector();
                }
            }
        } catch (java.lang.IllegalArgumentException iae) {
            // Bytes that cannot be decoded into an image are reported as a failure.
            onFailure(context, metadata, iae);
        }
    }
    
    /**
     * Callback to allow the retrieval worker to notify of a failed
     * remote load.
     */
    public final synchronized void onFailure(Object context, Object metadata, Throwable err) {
        this.image = null;
        if (this.listeners != null) {
            // schedule all interested parties for update
            TaskScheduler.getInstance().enqueue(new FailureNotifier(this, this.listeners, context, metadata, err));
            this.listeners = new Vector();
        }
    }
    
    /**
     * Accessor for the raw bytes for a file:// image.
     */
    private static byte[] readFileBytes(String url) {
        
        // Check if the platform supports JSR-75.
        String fsVersion = System.getProperty("microedition.io.file.FileConnection.version");
        
        // Throws when the JSR-75 version property is absent, and throws IllegalArgumentException
        // for a null or empty URL. Returns null when the file does not exist.
        if (fsVersion == null) {
            throw new RuntimeException("File system calls not supported.");
        }
        
        if (url == null) {
            throw new IllegalArgumentException();
        }
        
        if (url.length() == 0) {
            throw new IllegalArgumentException();
        }
        
        byte[] buffer = null;
        FileConnection conn = null;
        InputStream in = null;
        try {
            conn = (FileConnection) Connector.open(url);
            if (conn == null) {
                throw new RuntimeException("Unable to open gallery folder.");
            } else {
                if (!conn.exists()) {
                    return null;
                } else {
                    long fileSize = conn.fileSize();
                    buffer = new byte[(int)fileSize];
                    int i = 0;
                    in = conn.openInputStream();
                    if (in != null) {
                        // Reading stops at fileSize bytes or end of stream. On an early end or an
                        // IOException, the buffer returned may be only partly filled.
                        while (i < fileSize) {
                            int j = in.read(buffer, i, buffer.length - i);
                            if (j < 0) {
                                break;
                            }
                            i += j;
                        }
                        in.close();
                    }
                    conn.close();
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // A missing file or a failed read gives its stream and connection back too.
            try {
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException ex) {
            }
        }
        return buffer;
        
    }
    
} // ImageLoader
