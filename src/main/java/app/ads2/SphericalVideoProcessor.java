/*
 * Renders spherical (equirectangular) video as a flat view on its own thread, drawing with OpenGL
 * ES 2 into the texture given through setOutputTexture. Callers set the output texture, start the
 * thread, then call getSurfaceTexture, which blocks until run has built the EGL context, shader
 * program and the SurfaceTexture that video frames are fed into. The render loop sleeps on a
 * shared lock and wakes when a frame arrives, the orientation monitor reports, the viewport
 * changes or release is called. On each pass it composes device orientation, touch yaw and pitch
 * into a view matrix, and the fragment shader turns each pixel's view ray into a texture lookup.
 */
package app.ads2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import ads.search.AdServiceLocator;

/**
 * Process SphericalVideo.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class SphericalVideoProcessor
    extends Thread
    implements SurfaceTexture.OnFrameAvailableListener, OrientationCallback {

  // Variables for GL.
  private static final float[] QUAD_VERTICES = {
    // This order is required because we are using triangle strips:
    -1.f, -1.f, -1.f, // Lower left corner.
    1.f, -1.f, -1.f, // Lower right corner.
    -1.f, 1.f, -1.f, // Upper left corner.
    1.f, 1.f, -1.f, // Upper right corner.
  };

  /**
   * The quad spans all of clip space at depth -1; the vertex position is passed through unchanged
   * as pos, so the fragment shader gets the interpolated screen position of each pixel.
   */
  private static final String VERTEX_SHADER_IMPL =
      "attribute highp vec3 aPosition;varying vec3 pos;void main() {  gl_Position = vec4(aPosition, 1.0);  pos = aPosition;}";

  /**
   * Each pixel's ray is scaled by tan of the field-of-view uniforms, rotated by uVMat and
   * normalized, then mapped to u = 0.5 + atan(x, -z)/(2π) and v = acos(y)/π, the
   * longitude/latitude layout of an equirectangular frame.
   */
  private static final String FRAGMENT_SHADER_IMPL =
      "#extension GL_OES_EGL_image_external : require\n#define INV_PI 0.3183\nprecision highp float;varying vec3 pos;uniform samplerExternalOES uSplr;uniform mat3 uVMat;uniform float uFOVx;uniform float uFOVy;void main() {  vec3 ray = vec3(pos.x * tan(uFOVx), pos.y * tan(uFOVy), -1);  ray = (uVMat * ray).xyz;  ray = normalize(ray);  vec2 texCrd = vec2(    0.5 + atan(ray.x, - ray.z) * INV_PI * 0.5, acos(ray.y) * INV_PI);  gl_FragColor = vec4(texture2D(uSplr, texCrd).xyz, 1.0);}";

  // Field of view along the larger view dimension, in radians.
  private static final float FOV = 0.87266463F;

  // Variables for processing and managing state.
  private final float[] deviceRotation;
  /**
   * Every rotation array holds a 3x3 matrix in row-major order (element row*3+col); each is
   * allocated once and overwritten on every render pass so the loop allocates nothing per frame.
   */
  private final float[] fixedRotation;
  private final float[] combinedRotation;
  private final float[] mappedRotation;
  private final float[] pitchRotation;
  private final float[] yawRotation;
  private final float[] viewMatrix;

  // ==== Variables for GL.... States initialized on render thread.
  private FloatBuffer vertexBuffer;
  /**
   * Location of the uVMat uniform, looked up once in run and reused for the per-frame matrix
   * upload.
   */
  private int vMatLocation;
  private int program;

  // ==== Variables for processing and managing state. ====
  private final CountDownLatch readyLatch;
  private final OrientationMonitor orientationTracker;
  /**
   * Guards pendingFrames and is the monitor the render loop waits on; every producer changes state
   * under it and then calls notifyAll.
   */
  private final Object lock;

  /**
   * Holds the texture passed to setOutputTexture; run uses it as the EGL window surface, so it
   * must be set before start.
   */
  private SurfaceTexture inputTexture;
  /**
   * Count of frames signaled by onFrameAvailable that the render loop has not yet latched with
   * updateTexImage.
   */
  private int pendingFrames;
  private volatile boolean released;
  /**
   * Set by setViewportSize and once at loop start; the render thread reapplies glViewport and the
   * field-of-view uniforms when it sees it, then clears it.
   */
  private volatile boolean viewportChanged;
  private int viewWidth;
  private int viewHeight;
  private float yaw;
  private float pitch;
  /**
   * NaN means not yet derived; the first pass with a device rotation matrix fixes it, and it is
   * never recomputed after that.
   */
  private float initialYaw;

  // ==== Variables for GL.... States initialized on render thread.    ====
  private SurfaceTexture surfaceTexture;

  /**
   * The EGL handles are created and used only on the render thread; releaseEgl tears them down and
   * nulls them.
   */
  private EGL10 egl;
  private EGLDisplay eglDisplay;
  private EGLContext eglContext;
  private EGLSurface eglSurface;

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // PUBLIC METHODS.

  public SphericalVideoProcessor(Context context) {
    // Runs on the caller's thread, so only CPU-side buffers and the orientation monitor are set up
    // here; all GL state is created later in run.
    super("SphericalVideoProcessor");
    // Initialize all buffers/matrices.
    vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length << 2)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer();
    // The buffer is direct and in native byte order so GL can read it; 12 floats × 4 bytes = 48
    // bytes, and position(0) rewinds after the put so GL reads from the first vertex.
    vertexBuffer.put(QUAD_VERTICES).position(0);
    deviceRotation = new float[9];
    fixedRotation = new float[9];
    combinedRotation = new float[9];
    mappedRotation = new float[9];
    pitchRotation = new float[9];
    yawRotation = new float[9];
    viewMatrix = new float[9];
    initialYaw = Float.NaN;

    // Initialize all monitors and latches.
    orientationTracker = new OrientationMonitor(context);
    // The monitor calls back into onComplete, which only wakes the render loop to redraw with the
    // new orientation.
    orientationTracker.setListener(this);
    readyLatch = new CountDownLatch(1);
    lock = new Object();
  }

  /** Sets the output texture and its size. */
  public void setOutputTexture(SurfaceTexture outputTexture, int width, int height) {
    // Only read when run starts, so a call after start changes which surface getSurfaceTexture
    // checks but not where drawing goes.
    this.inputTexture = outputTexture;
    this.viewWidth = width;
    this.viewHeight = height;
  }

  /** Rotates the view with a given delta in X and Y. */
  public void rotateView(float deltaX, float deltaY) {
    // The drag is normalized by the larger view dimension, so a drag across that full dimension
    // changes yaw or pitch by exactly the constant; for example on a 1000×500 view, deltaX 100
    // subtracts a tenth of it from yaw.
    float viewSize =
        viewWidth > viewHeight ? viewWidth : viewHeight;
    yaw -= deltaX * 1.7453293F / viewSize;
    pitch -= deltaY * 1.7453293F / viewSize;
    // Pitch is clamped to [-π/2, π/2] so the view can look straight up or down but never flip over
    // the pole; yaw is left unbounded.
    if (pitch < (float) -Math.PI / 2) pitch = (float) -Math.PI / 2;
    if (pitch > (float) Math.PI / 2) pitch = (float) Math.PI / 2;
  }

  /** Releases the SphericalVideoProcessor resources. */
  public void release() {
    // Setting released and notifying under the lock wakes a waiting render loop, which then exits
    // and frees its resources; nulling inputTexture makes later getSurfaceTexture calls return
    // null.
    synchronized (lock) {
      released = true;
      inputTexture = null;
      lock.notifyAll();
    }
  }

  /** Returns the Surface where the frames should be output. */
  public SurfaceTexture getSurfaceTexture() {
    // Without an output texture run exits at once, so returning early avoids blocking on a latch
    // with no setup to wait for.
    if (inputTexture == null) {
      return null;
    }
    try {
      // Blocks until run counts the latch down, on success or failure; after a failure
      // surfaceTexture is still null, so callers must handle a null result either way.
      readyLatch.await();
    } catch (InterruptedException e) {
    }
    return surfaceTexture;
  }

  /**
   * Safe to call from any thread; the new size is applied by the render thread on its next pass.
   */
  public void setViewportSize(int width, int height) {
    synchronized (lock) {
      this.viewWidth = width;
      this.viewHeight = height;
      viewportChanged = true;
      lock.notifyAll();
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Listeners and Callbacks.

  // Called to notify a new frame is available.
  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    synchronized (lock) {
      // Counting rather than flagging lets the loop call updateTexImage once per signaled frame.
      pendingFrames++;
      lock.notifyAll();
    }
  }

  // Callback from the OrientationMonitor.
  @Override
  public void onComplete() {
    // Nothing changes here; waking the loop is enough because each pass reads the latest rotation
    // from the monitor.
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  @Override
  public void run() {
    // The latch is counted down on this early exit so a caller blocked in getSurfaceTexture does
    // not wait forever.
    if (inputTexture == null) {
      AdLog.error("SphericalVideoProcessor started with no output texture.");
      readyLatch.countDown();
      return;
    }
    // Setup up EGL and OpenGL ES.
    egl = (EGL10) EGLContext.getEGL();

    eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    boolean eglSuccess = false;

    if (eglDisplay != EGL10.EGL_NO_DISPLAY) {
      int[] version = new int[2];
      if (egl.eglInitialize(eglDisplay, version)) {
        int[] eglAttributes =
            new int[] {
              EGL10.EGL_RENDERABLE_TYPE, 4, EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8,
              EGL10.EGL_BLUE_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE
            };
        int[] n = new int[1];
        EGLConfig[] eglConfigArray = new EGLConfig[1];
        // Setup succeeds only if eglChooseConfig returns true and reports at least one matching
        // config; otherwise eglConfig stays null and every later EGL step is skipped.
        boolean b =
            egl.eglChooseConfig(eglDisplay, eglAttributes, eglConfigArray, 1, n) && (n[0] > 0);
        EGLConfig eglConfig = b ? eglConfigArray[0] : null;
  
        if (eglConfig != null) {
          int[] eglContextAttributes =
              new int[] {
                // EGL Context clientVersion
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE
              };
    
          eglContext =
              egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, eglContextAttributes);
          if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT) {
            // Drawing targets the output texture as a window surface; eglSuccess becomes true only
            // when the surface is created and the context is made current on this thread.
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, inputTexture, null);
            if (eglSurface != null
                && eglSurface != EGL10.EGL_NO_SURFACE
                && egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
              eglSuccess = true;
            }
          }
        }
      }
    }
    // Load SphericalVideo shaders.
    FlagDefinition<String> vertexShader = AdFlags.vertexShaderKey;
    // A stored flag value differing from the flag's default replaces the built-in shader; when it
    // equals the default, the embedded source is used.
    String vertexShaderSource =
        !GlobalServices.getStorage().get(vertexShader).equals(vertexShader.getDefaultValue())
            ? GlobalServices.getStorage().get(vertexShader)
            : VERTEX_SHADER_IMPL;
    int vShader =
        SphericalVideoProcessor.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSource);
    int program = 0;
    if (vShader != 0) {
      FlagDefinition<String> fragmentShader = AdFlags.fragmentShaderKey;
      String fragmentShaderSource =
          !GlobalServices.getStorage().get(fragmentShader).equals(fragmentShader.getDefaultValue())
              ? GlobalServices.getStorage().get(fragmentShader)
              : FRAGMENT_SHADER_IMPL;

      int fShader =
          SphericalVideoProcessor.compileShader(
              GLES20.GL_FRAGMENT_SHADER, fragmentShaderSource);
      if (fShader != 0) {
        int program2 = GLES20.glCreateProgram();
        SphericalVideoProcessor.checkGlError("createProgram");
        if (program2 != 0) {
          GLES20.glAttachShader(program2, vShader);
          SphericalVideoProcessor.checkGlError("attachShader");
          GLES20.glAttachShader(program2, fShader);
          SphericalVideoProcessor.checkGlError("attachShader");
          GLES20.glLinkProgram(program2);
          SphericalVideoProcessor.checkGlError("linkProgram");
          int[] status = new int[1];
          GLES20.glGetProgramiv(program2, GLES20.GL_LINK_STATUS, status, 0);
          SphericalVideoProcessor.checkGlError("getProgramiv");
          // Only a linked program is kept; on link failure it is deleted and program stays 0,
          // which later marks GL setup as failed.
          if (status[0] == GLES20.GL_TRUE) {
            program = program2;
            GLES20.glValidateProgram(program);
            SphericalVideoProcessor.checkGlError("validateProgram");
          } else {
            Log.e("SphericalVideoRenderer", "Could not link program: ");
            Log.e("SphericalVideoRenderer", GLES20.glGetProgramInfoLog(program2));
            GLES20.glDeleteProgram(program2);
            SphericalVideoProcessor.checkGlError("deleteProgram");
          }
        }
      }
    }

    // The local program shadows this field until here; it is 0 if compiling or linking failed.
    this.program = program;

    // Bind the program and the vertex data.
    GLES20.glUseProgram(this.program);
    checkGlError("useProgram");
    int vPositionLocation = GLES20.glGetAttribLocation(this.program, "aPosition");
    // Stride 12 is three 4-byte floats, matching the x, y, z layout of QUAD_VERTICES.
    GLES20.glVertexAttribPointer(vPositionLocation, 3, GLES20.GL_FLOAT, false, 12, vertexBuffer);
    checkGlError("vertexAttribPointer");
    GLES20.glEnableVertexAttribArray(vPositionLocation);
    checkGlError("enableVertexAttribArray");
    int[] gltextures = new int[1];
    GLES20.glGenTextures(1, gltextures, 0);
    SphericalVideoProcessor.checkGlError("genTextures");
    int texture = gltextures[0];
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
    SphericalVideoProcessor.checkGlError("bindTextures");

    // Can't do mipmapping with an external texture.
    GLES20.glTexParameteri(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    SphericalVideoProcessor.checkGlError("texParameteri");
    GLES20.glTexParameteri(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    SphericalVideoProcessor.checkGlError("texParameteri");
    // Clamp to edge is only option.
    GLES20.glTexParameteri(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    SphericalVideoProcessor.checkGlError("texParameteri");
    GLES20.glTexParameteri(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    SphericalVideoProcessor.checkGlError("texParameteri");

    // Starts with an identity view matrix so uVMat has a defined value before the first frame is
    // drawn.
    vMatLocation = GLES20.glGetUniformLocation(program, "uVMat");
    float vMat[] =
        new float[] {
          1f, 0f, 0f,
          0f, 1f, 0f,
          0f, 0f, 1f
        };
    GLES20.glUniformMatrix3fv(vMatLocation, 1, false, vMat, 0);
    // Both EGL and the shader program must be ready; otherwise the else branch logs the EGL error,
    // frees EGL and releases the latch.
    boolean glSuccess = !(program == 0);
    if (eglSuccess && glSuccess) {
      // The SurfaceTexture wraps the external texture bound above, so frames latched by
      // updateTexImage become what the shader samples.
      surfaceTexture = new SurfaceTexture(texture);
      surfaceTexture.setOnFrameAvailableListener(this);
      // The latch is counted down only after surfaceTexture is assigned, so getSurfaceTexture
      // never returns it half set up.
      readyLatch.countDown();
      orientationTracker.start();
      // Can now process everything!
      try {
        // Forces the first pass to set the viewport and field-of-view uniforms; because they are
        // applied after drawing, the first frame is drawn with the default viewport.
        viewportChanged = true;
        while (true) {
          if (released) {
            break;
          }
          // Latches every pending frame before drawing; the count is decremented under the lock
          // because onFrameAvailable increments it from another thread.
          while (pendingFrames > 0) {
            surfaceTexture.updateTexImage();
            synchronized (lock) {
              pendingFrames--;
            }
          }
  
          // Rotate everything in the correct order.
          boolean usingHeadMatrix = orientationTracker.getRotationMatrix(deviceRotation);
          if (usingHeadMatrix) {
            // With f = (0, 1, 0) the product picks the second column of the device matrix, so
            // initialYaw = π/2 − atan2(U[4], U[1]); for example U[1] = 0 and U[4] = 1 give atan2 =
            // π/2 and an initial yaw of 0.
            if (Float.isNaN(initialYaw)) {
              // Derive the initial yaw from the device orientation.
              float f[] = new float[] {0, 1, 0};
              float[] U = deviceRotation;
              float x = U[0] * f[0] + U[1] * f[1] + U[2] * f[2];
              float y = U[3] * f[0] + U[4] * f[1] + U[5] * f[2];
              float z = U[6] * f[0] + U[7] * f[1] + U[8] * f[2];
              initialYaw = -((float) Math.atan2(y, x) - (float) Math.PI / 2);
            }
            setRotationY(yawRotation, initialYaw + yaw);
          } else {
            // Without sensor data the device matrix is replaced by a fixed X rotation of −π/2, and
            // touch yaw is used alone with no initial offset.
            setRotationX(deviceRotation, -(float) Math.PI / 2);
            setRotationY(yawRotation, yaw);
          }
  
          // The view matrix is pitch · device · (yaw · fixed), so pitch is applied last and stays
          // relative to the screen rather than the world.
          setRotationX(fixedRotation, (float) Math.PI / 2);
          multiplyMatrices(mappedRotation, yawRotation, fixedRotation);
          multiplyMatrices(combinedRotation, deviceRotation, mappedRotation);
          setRotationX(pitchRotation, pitch);
          multiplyMatrices(viewMatrix, pitchRotation, combinedRotation);
  
          // The array is row-major but uploaded with transpose false, which GL reads as
          // column-major, so the shader receives the transpose of the composed matrix.
          GLES20.glUniformMatrix3fv(vMatLocation, 1, false, viewMatrix, 0);
          GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
          SphericalVideoProcessor.checkGlError("drawArrays");
          GLES20.glFinish();
          // glFinish completes drawing before the swap presents the frame to the output texture.
          egl.eglSwapBuffers(eglDisplay, eglSurface);
  
          if (viewportChanged) {
            GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
            SphericalVideoProcessor.checkGlError("viewport");
            int fovX = GLES20.glGetUniformLocation(this.program, "uFOVx");
            int fovY = GLES20.glGetUniformLocation(this.program, "uFOVy");
            // The larger dimension gets FOV and the smaller is scaled by the aspect ratio; for
            // 1920×1080 that gives uFOVx 0.8727 and uFOVy 1080 × 0.8727 / 1920 ≈ 0.4909.
            if (this.viewWidth > this.viewHeight) {
              GLES20.glUniform1f(fovX, FOV);
              GLES20.glUniform1f(fovY, this.viewHeight * FOV / this.viewWidth);
            } else {
              GLES20.glUniform1f(fovX, this.viewWidth * FOV / this.viewHeight);
              GLES20.glUniform1f(fovY, FOV);
            }
            viewportChanged = false;
          }
          try {
            synchronized (lock) {
              // The conditions are checked under the same lock the producers notify on, so a
              // notification sent between the checks and wait cannot be lost; the loop sleeps only
              // when there is nothing to do.
              if (!released && !viewportChanged && pendingFrames == 0) {
                lock.wait();
              }
            }
          } catch (InterruptedException e) {
          }
        }
      } catch (IllegalStateException ise) {
        // Things can close unexpectedly.
        AdLog.warn("SphericalVideoProcessor halted unexpectedly.");
      } catch (Throwable t) {
        // Log and report any other failure.
        AdLog.error("SphericalVideoProcessor died.", t);
        AdServiceLocator.getAdsInitializer().logError(t, "SphericalVideoProcessor.run.2");
      } finally {
        // Cleanup runs however the loop ends, stopping sensor callbacks and frame notifications
        // before EGL is destroyed.
        orientationTracker.stop();
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture = null;
        releaseEgl();
      }
    } else {
      String errorMessage = "EGL initialization failed: "
          + GLUtils.getEGLErrorString(egl.eglGetError());
      // Finish setting up and dump the error.
      AdLog.error(errorMessage);
      AdServiceLocator
          .getAdsInitializer()
          .logError(new Throwable(errorMessage), "SphericalVideoProcessor.run.1");
      // The latch is counted down here as well, so a waiter in getSurfaceTexture wakes and gets a
      // null surfaceTexture.
      releaseEgl();
      readyLatch.countDown();
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Implementation helper methods.

  /** Compiles the given shader text of a given type. */
  private static int compileShader(int type, String shaderText) {
    // Returns a compiled shader handle, or 0 if creation or compilation fails; in that case the
    // log is printed and the shader deleted.
    int shader = GLES20.glCreateShader(type);
    checkGlError("createShader");
    if (shader != 0) {
      GLES20.glShaderSource(shader, shaderText);
      checkGlError("shaderSource");
      GLES20.glCompileShader(shader);
      checkGlError("compileShader");
      int[] status = new int[1];
      GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
      checkGlError("getShaderiv");
      if (status[0] == 0) {
        Log.e("SphericalVideoRenderer", "Could not compile shader " + type + ":");
        Log.e("SphericalVideoRenderer", GLES20.glGetShaderInfoLog(shader));
        GLES20.glDeleteShader(shader);
        shader = 0;
        checkGlError("deleteShader");
      }
    }
    return shader;
  }

  private static void checkGlError(String op) {
    int error;
    // glGetError returns only one pending error per call, so this logs at most one error for each
    // operation.
    if ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
      Log.e("SphericalVideoRenderer", op + ": glError " + error);
    }
  }

  /** Releases EGL resources when the processor halts. */
  private boolean releaseEgl() {
    boolean success = false;
    // The context is unbound before the surface is destroyed, and each handle is nulled after its
    // destroy call so a second call skips it.
    if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
      // The result is OR-combined, so it is true if any teardown call reports success, not only
      // when all of them do.
      success |=
          egl.eglMakeCurrent(
              eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      success |= egl.eglDestroySurface(eglDisplay, eglSurface);
      eglSurface = null;
    }
    if (eglContext != null) {
      success |= egl.eglDestroyContext(eglDisplay, eglContext);
      eglContext = null;
    }
    if (eglDisplay != null) {
      success |= egl.eglTerminate(eglDisplay);
      eglDisplay = null;
    }
    return success;
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////
  // Matrix operations.

  private static void setRotationX(float[] R, float rx) {
    // Fills R row-major with a rotation by rx that leaves the first coordinate unchanged and mixes
    // the second and third.
    R[0] = 1.0f;
    R[1] = 0.0f;
    R[2] = 0.0f;
    R[3] = 0.0f;
    R[4] = (float) Math.cos(rx);
    R[5] = -(float) Math.sin(rx);
    R[6] = 0.0f;
    R[7] = (float) Math.sin(rx);
    R[8] = (float) Math.cos(rx);
  }

  private static void setRotationY(float[] R, float ry) {
    // Fills R row-major with a rotation by ry that mixes the first two coordinates and leaves the
    // third unchanged.
    R[0] = (float) Math.cos(ry);
    R[1] = -(float) Math.sin(ry);
    R[2] = 0.0f;
    R[3] = (float) Math.sin(ry);
    R[4] = (float) Math.cos(ry);
    R[5] = 0.0f;
    R[6] = 0.0f;
    R[7] = 0.0f;
    R[8] = 1.0f;
  }

  private static void multiplyMatrices(float[] out, float[] A, float[] B) {
    // Row-major 3×3 product out = A·B; out must not be the same array as A or B, since entries are
    // written while the inputs are still being read.
    out[0] = A[0] * B[0] + A[1] * B[3] + A[2] * B[6];
    out[1] = A[0] * B[1] + A[1] * B[4] + A[2] * B[7];
    out[2] = A[0] * B[2] + A[1] * B[5] + A[2] * B[8];
    out[3] = A[3] * B[0] + A[4] * B[3] + A[5] * B[6];
    out[4] = A[3] * B[1] + A[4] * B[4] + A[5] * B[7];
    out[5] = A[3] * B[2] + A[4] * B[5] + A[5] * B[8];
    out[6] = A[6] * B[0] + A[7] * B[3] + A[8] * B[6];
    out[7] = A[6] * B[1] + A[7] * B[4] + A[8] * B[7];
    out[8] = A[6] * B[2] + A[7] * B[5] + A[8] * B[8];
  }

}
