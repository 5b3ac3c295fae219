/*
 * Runs a colour-cycling loop for the show screen: each message paints clInfo and queues the next
 * one. Type 0 uses backgroundColors every 300 ms and type 2 uses palette every 100 ms, with
 * currentIndex wrapping to 0 past the end. Any other type queues nothing, so the loop stops.
 */
package show

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.example.flashlight.ui.show.ShowActivity

class ShowHandler(val activity: ShowActivity,looper:Looper): Handler(looper) {
    override fun handleMessage(msg: Message) {
        activity.apply {
            when(intent.getIntExtra("type",0)){
                0 ->{
                    if (currentIndex>backgroundColors.size-1){
                        currentIndex = 0
                    }
                    binding.clInfo.setBackgroundColor(backgroundColors[currentIndex])
                    handler?.sendEmptyMessageDelayed(0,300)
                }
                2-> {
                    if (currentIndex>palette.size-1){
                        currentIndex = 0
                    }
                    binding.clInfo.setBackgroundColor(palette[currentIndex])
                    handler?.sendEmptyMessageDelayed(0,100)
                }
            }
            currentIndex++
        }
    }
}
