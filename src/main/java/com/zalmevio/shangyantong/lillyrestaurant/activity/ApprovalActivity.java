/*
 * Shows two approval lists as tabs: onCreate adds a waiting and an approved ApprovalListFragment
 * to one container, each told its list through a "type" argument, and tab clicks hide one and show
 * the other while recolouring the tab titles and underlines. The waiting tab is selected on every
 * creation.
 */
package com.zalmevio.shangyantong.lillyrestaurant.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.databinding.LillyApprovalBinding;
import com.zalmevio.shangyantong.lillyrestaurant.fragment.ApprovalListFragment;

/**
 * description: 餐厅审批界面
 */
public class ApprovalActivity extends BasicActivity implements View.OnClickListener{

    private LillyApprovalBinding binding;
    private FragmentManager manager;
    private ApprovalListFragment waitApproveListFragment,approvedListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_lilly_approval);
        binding.setOnClickListener(this);
        getTitleBar().setTitle("餐厅审批");
        manager=getSupportFragmentManager();
        // Fragments kept by the FragmentManager across recreation are found by tag, so both are
        // created and added only when either tag is missing.
        waitApproveListFragment=(ApprovalListFragment)manager.findFragmentByTag("wait_approve");
        approvedListFragment=(ApprovalListFragment)manager.findFragmentByTag("approved");
        if(waitApproveListFragment==null||approvedListFragment==null){
        waitApproveListFragment=new ApprovalListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type","RESTAURANT_WAIT_APPROVE");
        waitApproveListFragment.setArguments(bundle);
        approvedListFragment=new ApprovalListFragment();
        Bundle bundle2=new Bundle();
        bundle2.putString("type","RESTAURANT_APPROVED");
        approvedListFragment.setArguments(bundle2);
        manager=getSupportFragmentManager();
        FragmentTransaction transaction=manager.beginTransaction();
        // Both are added visible in the same container; the setWaitApproveListFragment call below
        // hides the approved list.
        transaction.add(R.id.ll_approval_fragment,waitApproveListFragment,"wait_approve");
        transaction.add(R.id.ll_approval_fragment,approvedListFragment,"approved");
        transaction.commit();
        }
        setWaitApproveListFragment();
    }

    /**
     * The selected tab gets the title-bar colour for text and underline, the other gets the plain
     * text colour and a white underline.
     */
    private void setWaitApproveListFragment(){
        binding.tvWaitApprove.setTextColor(getResources().getColor(R.color.custom_title_background));
        binding.vWaitApproveLine.setBackgroundResource(R.color.custom_title_background);
        binding.tvApproved.setTextColor(getResources().getColor(R.color.text_color));
        binding.vApprovedLine.setBackgroundResource(R.color.white);
        manager.beginTransaction().hide(approvedListFragment).show(waitApproveListFragment).commit();
    }

    /**
     * Mirror of setWaitApproveListFragment with the colours swapped and the waiting list hidden.
     */
    private void setApprovedListFragment(){
        binding.tvWaitApprove.setTextColor(getResources().getColor(R.color.text_color));
        binding.vWaitApproveLine.setBackgroundResource(R.color.white);
        binding.tvApproved.setTextColor(getResources().getColor(R.color.custom_title_background));
        binding.vApprovedLine.setBackgroundResource(R.color.custom_title_background);
        manager.beginTransaction().hide(waitApproveListFragment).show(approvedListFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // The tab containers are wired through binding.setOnClickListener in onCreate; other ids
        // do nothing.
        switch (v.getId()){
            case R.id.ll_tab_approved:
                setApprovedListFragment();
                break;
            case R.id.ll_tab_wait_approve:
                setWaitApproveListFragment();
                break;
            default:
                break;
        }
    }
}
