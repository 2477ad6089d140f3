/*
 * Advances a voice player's waveform by one frame. It updates the player's level and its bar
 * height array in place, then invalidates the view. The return value is true once the player has
 * stopped playing.
 */
package app.voice;

import com.zp.hotchat.widget.voice.VoicePlayer;

import lambda.LambdaBase;

import functions.Function;

public final class VoiceWaveAnimation extends LambdaBase implements Function {
    public final VoicePlayer player;

    public VoiceWaveAnimation(VoicePlayer voicePlayer) {
        super(1);
        this.player = voicePlayer;
    }

    // Eases the level towards its target, then shifts bars left of the middle inwards and right of it outwards
    @Override
    public Object invoke(Object obj) {
        ((Number) obj).longValue();
        // Integer division moves the level one fifth of the gap per call: current 10 and needed 60
        // give 10 + 50 / 5 = 20. A gap smaller than 5 in either direction truncates to zero and
        // leaves the level where it is.
        int currentValue = this.player.getMCurrentValue() + ((this.player.getMNeedValue() - this.player.getMCurrentValue()) / 5);
        VoicePlayer voicePlayer = this.player;
        voicePlayer.currentValue = currentValue;
        Float[] heights = voicePlayer.rectHeights;
        int middle = heights.length / 2;
        // An even count of 6 gives middle 3 and secondMiddle 4, so two bars take the new level; a
        // count of 5 gives 2 for both, so only one does.
        int secondMiddle = heights.length % 2 == 0 ? middle + 1 : middle;
        // With fewer than two bars, middle is 0 and only the redraw happens.
        if (middle > 0) {
            // Holds the height to push into the next bar on the right; a middle bar always
            // overwrites it before any right-side bar is reached.
            float carried = this.player.rectMinHeight;
            int count = heights.length;
            int index = 0;
            while (index < count) {
                int next = index + 1;
                if (index < middle) {
                    Float[] rects = this.player.rectHeights;
                    // Bar middle minus 1 reads the middle bar before the middle bar is updated, so
                    // it gets the old middle height.
                    rects[index] = rects[next];
                } else if (index == middle || index == secondMiddle) {
                    carried = this.player.rectHeights[index];
                    Float[] rects = this.player.rectHeights;
                    // Example: level 50 of 100 on a 200-high view with minimum height 20 gives 180
                    // × 0.5 + 20 = 110.
                    float ratio = (((float) this.player.currentValue) * 1.0f) / ((float) this.player.maxValue);
                    float height = (float) this.player.getHeight();
                    float minHeight = this.player.rectMinHeight;
                    rects[index] = ((height - minHeight) * ratio) + minHeight;
                    // Clamps the result so a negative level cannot draw a bar shorter than the
                    // minimum.
                    if (this.player.rectHeights[index].floatValue() < this.player.rectMinHeight) {
                        this.player.rectHeights[index] = Float.valueOf(this.player.rectMinHeight);
                    }
                } else if (index > secondMiddle) {
                    // Each right-side bar takes its left neighbour's previous height and hands its
                    // own old height to the next bar.
                    float old = this.player.rectHeights[index];
                    this.player.rectHeights[index] = Float.valueOf(carried);
                    carried = old;
                }
                index = next;
            }
        }
        this.player.invalidate();
        return Boolean.valueOf(!this.player.getMPlaying());
    }
}
