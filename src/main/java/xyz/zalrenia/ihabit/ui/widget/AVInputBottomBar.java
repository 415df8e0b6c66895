/*
 * A chat-style input bar that lets the user either type text or hold a button to record audio, and
 * publishes each result on the default EventBus. The switch icon flips inputType and swaps which
 * of the text field and the record button is visible. Tapping send posts a text event carrying the
 * content and this view's tag, then locks the send button for a second. A long press on the record
 * button starts a recording into a new timestamped file. The next release or cancel stops it 50 ms
 * later and posts an audio event with that file's path.
 */
package xyz.zalrenia.ihabit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import xyz.zalrenia.ihabit.R;
import xyz.zalrenia.ihabit.app.SdConfig;
import xyz.zalrenia.ihabit.ui.event.im.InputBottomBarAudioEvent;
import xyz.zalrenia.ihabit.ui.event.im.InputBottomBarTextEvent;
import xyz.zalrenia.ihabit.util.FileUtils;
import xyz.zalrenia.ihabit.util.Log;
import xyz.zalrenia.ihabit.util.TextUtils;
import xyz.zalrenia.ihabit.util.ViewUtils;

public class AVInputBottomBar extends LinearLayout {

    /**
     * The two input modes held in inputType. The switch listener moves between them and the send
     * listener reads them.
     */
    public static final int TYPE_INPUT_TEXT = 0;
    public static final int TYPE_INPUT_AUDIO = 1;

    /**
     * Milliseconds the send button stays disabled after a send, so sends are spaced at least this
     * far apart.
     */
    private static final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    private ImageView switchInputImg;
    private EditText contentView;
    private Button mAudioBtn;
    private ImageView sendTextImg;

    /**
     * Created on the view's message queue after construction, reset and reconfigured by
     * audioRecord for each recording, and released on detach.
     */
    private MediaRecorder mMediaRecorder;
    /**
     * True from a long press until the matching release or cancel. It keeps a single recording
     * from being stopped twice.
     */
    private boolean isRecording;
    private int inputType;
    /**
     * Output path of the latest recording. audioRecord sets it and the delayed stop reads it to
     * build the audio event.
     */
    private String currentAudioPath;

    public AVInputBottomBar(Context context) {
        super(context);
        // Starting in text mode means the first tap on the switch icon moves to audio.
        inputType = TYPE_INPUT_TEXT;
        initView(context);
    }

    public AVInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputType = TYPE_INPUT_TEXT;
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.input_bottom_bar, this);

        // View.
        switchInputImg = findViewById(R.id.audio_text_swith_img);
        sendTextImg = findViewById(R.id.input_bottom_bar_btn_send);
        mAudioBtn = findViewById(R.id.audio_btn);
        contentView = findViewById(R.id.input_bottom_bar_et_content);

        // Set lis.
        switchInputImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering audio mode shows the text-format icon as the way back, and hides the
                // field in favour of the record button.
                if (inputType == TYPE_INPUT_TEXT) {
                    switchInputImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_text_format_gray_24dp));
                    mAudioBtn.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    inputType = TYPE_INPUT_AUDIO;
                } else if (inputType == TYPE_INPUT_AUDIO) {
                    switchInputImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_light_gray_24dp));
                    mAudioBtn.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    // Leaving audio mode hides the soft keyboard. The cast requires this view's
                    // context to be an Activity.
                    ViewUtils.hideSoftInput((Activity) getContext());
                    inputType = TYPE_INPUT_TEXT;
                }
            }
        });

        setEditTextChangeListener();

        sendTextImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentView.getText().toString();
                // Empty input does nothing: the field is not cleared and no event is posted.
                if (!TextUtils.isEmpty(content)) {
                    // The field is cleared and send is disabled before anything is posted, and
                    // re-enabled after MIN_INTERVAL_SEND_MESSAGE. For example, two taps 300 ms
                    // apart send only once.
                    contentView.setText("");
                    sendTextImg.setEnabled(false);
                    AVInputBottomBar.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendTextImg.setEnabled(true);
                        }
                    }, MIN_INTERVAL_SEND_MESSAGE);

                    InputBottomBarTextEvent event = null;
                    // An event is built only in text mode, so an audio-mode send leaves event null
                    // and nothing is posted.
                    if (inputType == TYPE_INPUT_TEXT) event = new InputBottomBarTextEvent(3, content, getTag());
                    if (inputType == TYPE_INPUT_AUDIO) {
                        // TODO 发送语音事件   - -
                    }

                    if (event != null) EventBus.getDefault().post(event);
                }
            }
        });

        mAudioBtn.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The flag is set before starting, so the touch listener knows to stop this
                // recording on release. If setup fails, audioRecord clears it again and the
                // release then does nothing.
                isRecording = true;
                audioRecord();
                // Returning true consumes the long click.
                return true;
            }
        });

        mAudioBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Only a release or a cancelled gesture that follows a long press stops the
                        // recorder. The flag is cleared right away, so a later ACTION_UP does not
                        // schedule a second stop.
                        if (isRecording) {
                            // The stop runs 50 ms later on the UI thread. If stop throws, the
                            // error is logged and no audio event is posted.
                            AVInputBottomBar.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mMediaRecorder.stop();
                                        // 反馈事件
                                        InputBottomBarAudioEvent sendEvent = new InputBottomBarAudioEvent(4, currentAudioPath, getTag());
                                        EventBus.getDefault().post(sendEvent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.E(";-) 录音挂了");
                                    }
                                }
                            }, 50);
                            isRecording = false;
                        }

                        break;
                }
                // Returning false lets the button's own touch handling see every event, which is
                // what lets its long-click listener fire at all.
                return false;
            }
        });

        post(new Runnable() {
            @Override
            public void run() {
            // The recorder is created in a posted runnable rather than directly in the
            // constructor.
            mMediaRecorder = new MediaRecorder();
                try {
                    mMediaRecorder.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the recorder when the bar leaves the window.
        mMediaRecorder.release();
    }

    private void setEditTextChangeListener() {
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * MediaRecorder needs this order: source before output format, format before encoder and
     * output file, and prepare before start. reset() first returns a recorder used for an earlier
     * clip to its idle state so it can be configured again.
     */
    private void audioRecord() {
        try {
            // The name is the current epoch milliseconds under the temp audio directory. For
            // example, 12345 ms gives APP_TMP_AUDIO + "12345.3pg".
            currentAudioPath = SdConfig.APP_TMP_AUDIO + System.currentTimeMillis() + ".3pg";
            mMediaRecorder.reset();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            mMediaRecorder.setOutputFile(currentAudioPath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure deletes the partly created file, clears the recording flag so a
            // release won't try to stop, and shows a toast to the user.
            FileUtils.deleteFile(new File(currentAudioPath));
            isRecording = false;
            Toast.makeText(getContext(), "录音异常", Toast.LENGTH_SHORT).show();
        }
    }
}
