package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A base fragment that provides a view binding instance to child classes.
 */
abstract class ViewBindingFragment<VB : ViewBinding> : Fragment() {

    /**
     * The binding for this fragment.
     */
    lateinit var binding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is assigned here, before the root view is returned.
        binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Runs after onCreateView, so initView can rely on binding being initialized.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }

    /**
     * This callback is called once the view has been created, and the view binding property initialized.
     */
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * Initializes [binding] inside this abstract function, allowing child classes to set their own views.
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB
}
