package xyz.zalrenia.ihabit;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side, not the app's: Fresco's native code cannot load under Robolectric, so App's
 * Fresco.initialize(context) runs with SoLoader in test mode, Java memory chunks and native code off.
 */
@Implements(Fresco.class)
public class ShadowFresco {

    @Implementation
    public static void initialize(Context context) {
        SoLoader.setInTestMode();
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        Fresco.initialize(context, builder.build());
    }
}
