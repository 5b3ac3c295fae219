package ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * A base activity that provides a view binding instance to child classes.
 */
abstract class ViewBindingActivity<VB : ViewBinding> : AppCompatActivity() {
    /**
     * The binding for this activity.
     */
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set before setContentView and init read it; otherwise the lateinit
        // access throws.
        binding = createBinding()
        setContentView(binding.root)
        init()
    }

    /**
     * Called after the binding has been created and its view set as the content view.
     */
    abstract fun init()

    /**
     * Override to initialize [binding] with the binding of your view.
     */
    abstract fun createBinding(): VB

}
