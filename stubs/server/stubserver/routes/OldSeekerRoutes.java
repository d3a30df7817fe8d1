package stubserver.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.State;

import static stubserver.routes.OldCommonRoutes.decode;

/**
 * The older job seeker screens (app.recruit.example: qyapi/, myapi/): job search and recommendation, job detail,
 * keyword suggestions and favourites, answered from the same jobs and companies as the live app. The old API's
 * envelope is the stand-in's own (code, msg, data). The old passport (its phone and password DES-encoded as
 * MidavikEncodeUtil does) hands the session over in a PPS cookie, which the old app sends back; every user has
 * the resumes its create forms made, and an application without a chosen resume goes with the only complete one, else
 * asks for one (code 202 or 201).
 */
public final class OldSeekerRoutes implements Routes.Area {
    /** favourite id -> job id, per user id. */
    private final Map<String, Map<String, String>> favourites = new LinkedHashMap<>();
    private int nextFavId = 1;
    /** favourite id -> when it was added (ms) */
    private final Map<String, Long> addedAt = new LinkedHashMap<>();
    /** the phones that have signed in through the old passport */
    private final Set<String> phones = new HashSet<>();
    private int nextCvId = 1;
    /**
     * The section editors: the save path, the delete path, the section in the resume, the id field the save sends
     * (empty: a new entry) and the key the new id is read back under, then entry field=request field ('@' a time,
     * '#' a number).
     */
    private static final String[][] SECTIONS = {
            {"addMineResumeExperiences", "deleteMineResumeExperience", "experienceList", "workId", "expid", "inputJobName=workJob",
                    "comName=workComName", "#comTypeId=comtTypeId", "@start=workStarTimeString", "@end=workEndTimeString", "workDesc=workDesc"},
            {"addMineResumePractices", "deleteMineResumePractice", "practiceList", "practiceId", "expid", "inputJobName=practiceJob",
                    "comName=practiceComName", "@start=startTime", "@end=endTime", "workDesc=practiceDesc"},
            {"addMineResumeEducations", "deleteMineResumeEducation", "educationList", "educationExperienceId", "eduid", "college=educationSchool",
                    "major=educationMajor", "#degreeId=degreeId", "@start=startTime", "@end=endTime", "description=educationDesc"},
            {"updateMineResumeProjectExperience", "deleteMineResumeProject", "projectList", "projectId", "proid", "name=projectName",
                    "@start=startTime", "@end=endTime", "resp=projectYourDuty", "projDesc=projectDescription"},
            {"updateMineResumeProSkill", "deleteMineResumeProSkill", "proskillList", "proskillId", "proid", "techId=skillId",
                    "techName=skillName", "levelId=levelId", "levelName=levelName"},
            {"updateMineResumeCert", "deleteMineResumeCert", "certList", "certId", "certid", "certName=certName", "@time=time", "school=school"},
    };

    /** the job detail and resume detail routes, which the chat's lookups answer with */
    private Routes.Handler jobDetail, resumeDetail;

    @Override
    public void register(Routes r) {
        // password (p2 1) or SMS code (p2 2, code in p3) sign-in; register and reset sign in as well
        r.on("/app/passport/userLogin", (req, s) -> {
            boolean sms = "2".equals(req.str("p2", ""));
            if (sms ? !req.str("p3", "").matches("\\d{4,6}") : decode(req.str("encodingPassword", "")).isEmpty()) {
                throw new Reply.Fail(1, sms ? "验证码错误" : "账号或密码错误");
            }
            return passportSignIn(s, decode(req.str("encodingMobile", "")));
        });
        r.on("/app/passport/register", (req, s) -> passportSignIn(s, decode(req.str("encodingMobile", ""))));
        r.on("/app/passport/folderPassword", (req, s) -> passportSignIn(s, registered(decode(req.str("encodingMobile", "")))));
        // an SMS code; type 676 (forgotten password) only for a registered phone
        r.on("/app/passport/getCode", (req, s) -> {
            String phone = decode(req.str("encodePhone", ""));
            if ("676".equals(req.str("MSGREGISTERUSER"))) registered(phone);
            return null;
        });
        // code 0: the phone has an account (SMS sign-in), else it registers
        r.on("/app/passport/confirMobile", (req, s) -> {
            registered(decode(req.str("desMobileCode", "")));
            return null;
        });
        // the holder's name and gender as the signing-in forms or the basics editor last set them; a complete resume ("1")
        // is one with its education in, as the pickers read it; else the unfinished one's id
        r.on("/myapi/getmeConfig", (req, s) -> {
            State.User user = user(req, s);
            JsonObject info = new JsonObject();
            info.addProperty("name", user.name);
            info.add("gender", user.bag.get("oldGender"));
            info.addProperty("hasCompleteCv", resumes(user).keySet().stream().anyMatch(id -> complete(resumes(user).getAsJsonObject(id))) ? "1" : "0");
            info.addProperty("comCvId", resumes(user).keySet().stream().filter(id -> !complete(resumes(user).getAsJsonObject(id))).findFirst().orElse(""));
            info.addProperty("cvCount", String.valueOf(resumes(user).size()));
            return info;
        });
        r.on("/myapi/getResumeList", (req, s) -> miniResumes(user(req, s)));
        // the resume pager: the user's resumes with their delegated delivery; the default is the first until the user sets another
        r.on("/myapi/getMineResumeList", (req, s) -> {
            State.User user = user(req, s);
            JsonArray list = new JsonArray();
            for (String id : resumes(user).keySet()) {
                JsonObject cv = new JsonObject();
                cv.add("cvBasic", basics(user, resumes(user).getAsJsonObject(id)));
                cv.addProperty("lRefTime", resumes(user).getAsJsonObject(id).get("refTime").getAsLong());
                JsonObject daitou = new JsonObject();
                daitou.addProperty("id", id);
                daitou.addProperty("state", user.obj("oldDaitou").has(id) ? user.obj("oldDaitou").get(id).getAsString() : "2");
                daitou.addProperty("remainDays", "1".equals(daitou.get("state").getAsString()) ? "7" : "0");
                cv.add("daitouStateVo", daitou);
                list.add(cv);
            }
            JsonObject data = new JsonObject();
            data.addProperty("cvCount", list.size());
            String first = resumes(user).keySet().stream().findFirst().orElse("");
            data.addProperty("defaultCvId", user.bag.has("oldDefaultCv") ? user.bag.get("oldDefaultCv").getAsString() : first);
            data.add("cvList", list);
            return data;
        });
        // the basic-info editor: the holder's name (the account's too), gender (1 男, 2 女), contacts, birth ("1995.6"), residence (ids or names) and work time ("2012.7", "-1" none)
        r.on("/myapi/updateResumeBase", (req, s) -> {
            JsonObject cv = cv(req, s, "cvId");
            if (req.str("basicName", "").isEmpty()) throw new Reply.Fail(1, "请填写姓名");
            user(req, s).name = req.str("basicName");
            user(req, s).bag.addProperty("oldGender", req.num("sex", 1));
            cv.addProperty("name", req.str("basicName"));
            cv.addProperty("gender", req.num("sex", 1));
            cv.addProperty("mobile", req.str("basicMobile", ""));
            cv.addProperty("email", req.str("basicEmail", ""));
            cv.addProperty("birth", req.str("basicBirth", ""));
            cv.addProperty("living", req.str("livingArea", ""));
            cv.addProperty("workYear", req.str("workTime", ""));
            return null;
        });
        r.on("/myapi/feedback", (req, s) -> {
            if (req.str("content", "").isEmpty()) throw new Reply.Fail(1, "请填写反馈内容");
            user(req, s).list("oldFeedback").add(req.str("content"));
            return null;
        });
        // a resume's detail: its basics, its sections and its job intention as last saved (none yet: no expectation)
        r.on("/myapi/getResumeDetail", resumeDetail = (req, s) -> {
            State.User user = user(req, s);
            JsonObject saved = user.obj("oldIntention");
            JsonObject cv = cv(req, s, "cvid");
            JsonObject vo = new JsonObject();
            vo.add("cvBasic", basics(user, cv));
            vo.add("lRefTime", cv.get("refTime"));
            JsonObject data = new JsonObject();
            data.add("appCvBasicVo", vo);
            for (String[] section : SECTIONS) data.add(section[2], section(cv, section[2]));
            if (saved.has(req.str("cvid", ""))) data.add("expectation", saved.get(req.str("cvid")));
            return data;
        });
        // the job intention needs the expected jobs (ids, kept as the names the version check's jobs give them) and place
        r.on("/myapi/updateJobIntension", (req, s) -> {
            if (req.str("jobIds", "").isEmpty() || req.str("location", "").isEmpty()) throw new Reply.Fail(1, "请填写期望职位和期望地点");
            JsonObject expectation = new JsonObject();
            expectation.addProperty("expJobCate", jobNames(req.str("jobIds")));
            expectation.addProperty("expLocal", req.str("location"));
            expectation.addProperty("expSalary", req.str("salary", ""));
            expectation.addProperty("expIndustry", req.str("industry", ""));
            user(req, s).obj("oldIntention").add(req.str("cvid", ""), expectation);
            return null;
        });
        r.on("/myapi/setDefaultResume", (req, s) -> {
            user(req, s).bag.addProperty("oldDefaultCv", req.str("cvid", ""));
            return null;
        });
        // delivery feedback: type 0 lists every application (newest first), type 2 the viewed ones, which are all
        // (every company with the user's resume counts as having viewed it); the others (interested, unsuitable)
        // what the employers have answered, which here is nothing yet
        r.on("/myapi/getDeliveryFeedback", (req, s) -> {
            JsonObject applied = user(req, s).obj("oldApplied");
            JsonArray list = new JsonArray();
            if (!"0".equals(req.str("type", "0")) && !"2".equals(req.str("type"))) return list;
            for (String jobId : applied.keySet()) {
                JsonObject job = s.jobs.get(jobId);
                JsonObject row = new JsonObject();
                row.addProperty("jobId", jobId);
                row.addProperty("jobName", job.get("title").getAsString());
                row.addProperty("companyId", job.get("companyId").getAsString());
                row.addProperty("companyName", s.company(job.get("companyId").getAsString()).get("name").getAsString());
                row.addProperty("salarySpan", Jobs.salary(job));
                row.addProperty("jobLocalString", Jobs.cityName(s, job.get("cityId").getAsString()));
                row.addProperty("applyDate", String.valueOf(System.currentTimeMillis()));
                row.addProperty("medal", "0");
                list.add(row);
            }
            return list;
        });
        r.on("/myapi/getDeliverResumeCvid", (req, s) -> {
            State.User user = user(req, s);
            String cvid = req.str("paRam", "");
            if (cvid.isEmpty() && resumes(user).size() == 0) throw new Reply.Fail(105, "请先创建简历");
            // none chosen: the one complete resume is sent; several complete ask which (202), none complete ask for one (201)
            if (cvid.isEmpty()) {
                List<String> done = resumes(user).keySet().stream().filter(id -> complete(resumes(user).getAsJsonObject(id))).collect(Collectors.toList());
                if (done.size() != 1) return Reply.json(ask(done.isEmpty() ? 201 : 202, miniResumes(user)));
                req.params.addProperty("paRam", cvid = done.get(0));
            }
            JsonObject job = s.jobs.get(req.str("jobid", ""));
            if (job == null) throw new Reply.Fail(104, "职位已过期");
            JsonObject miniCv = mini(cv(req, s, "paRam"));
            user.obj("oldApplied").remove(req.str("jobid")); // the newest application last
            user.obj("oldApplied").addProperty(req.str("jobid"), cvid);
            JsonObject data = new JsonObject();
            data.addProperty("cvid", cvid);
            data.add("miniCv", miniCv);
            data.addProperty("tips", "");
            data.add("lists", similar(user, s, job));
            data.addProperty("daitouState", user.obj("oldDaitou").has(cvid) && "1".equals(user.obj("oldDaitou").get(cvid).getAsString()) ? 1 : 2);
            return data;
        });
        // search and the recommend feed: keyword in the title, city id, page ("from", from 1)
        r.on("/qyapi/getJobRecommend", (req, s) -> {
            // the subscription sends its keywords one after another, each followed by a space: any of them
            List<String> keywords = Arrays.asList(req.str("keyword", "").trim().split("\\s+"));
            String cityId = req.str("cityId", "");
            List<JsonObject> jobs = Jobs.find(s, j -> (keywords.stream().anyMatch(k -> j.get("title").getAsString().contains(k)))
                    && (cityId.isEmpty() || "0".equals(cityId) || Jobs.is(j, "cityId", cityId)));
            int page = Math.max(1, req.num("from", 1));
            // the result list (which alone sends salaryId empty) reads data.itemList of type 0 rows; the
            // subscription feed reads data as the list itself, of type 1 rows
            boolean search = "".equals(req.str("salaryId"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * Jobs.PAGE_SIZE; i < Math.min(jobs.size(), page * Jobs.PAGE_SIZE); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("type", search ? 0 : 1);
                item.add("content", summary(s, jobs.get(i)));
                items.add(item);
            }
            if (!search) return items;
            JsonObject data = new JsonObject();
            data.add("itemList", items);
            return data;
        });
        r.on("/qyapi/getJobDetail", jobDetail = (req, s) -> {
            JsonObject job = s.jobs.get(req.str("jobid"));
            if (job == null) throw new Reply.Fail(-1, "职位不存在");
            State.User user = optUser(req, s);
            String favId = favId(user == null ? "" : String.valueOf(user.uid), job.get("id").getAsString());
            JsonObject detail = new JsonObject();
            detail.addProperty("jobDesc", job.get("description").getAsString());
            detail.add("jobSummary", summary(s, job));
            JsonObject com = new JsonObject();
            JsonObject company = s.company(job.get("companyId").getAsString());
            com.addProperty("comName", company == null ? "" : company.get("name").getAsString());
            com.addProperty("comIndustry", company == null ? "" : company.get("industry").getAsString());
            detail.add("comSummary", com);
            JsonObject data = new JsonObject();
            data.add("jobDetail", detail);
            data.addProperty("isFav", favId != null);
            data.addProperty("favId", favId == null ? "" : favId);
            data.addProperty("isApplied", user != null && user.obj("oldApplied").has(job.get("id").getAsString()));
            data.add("otherRecruitJobList", new JsonArray());
            return data;
        });
        // creating a resume: a phone is asked about first (has it an account?); the earlier flow's personal info signs
        // the new phone in, the later flow's three steps (basics, education, internship and expected jobs) fill the
        // resume the first step made; the new resume's basics are read back as both forms read them
        r.on("/myapi/createCheckMobile", (req, s) -> {
            String phone = decode(req.str("mobile", ""));
            if (!phone.matches("1\\d{10}")) throw new Reply.Fail(1, "请输入正确的手机号");
            JsonObject data = new JsonObject();
            data.addProperty("user", phones.contains(phone));
            data.addProperty("send", !phones.contains(phone));
            data.addProperty("cvCount", phones.contains(phone) ? resumes(s.userFor(phone)).size() : 0);
            return data;
        });
        r.on("/myapi/addMineResumePersonalInfo", (req, s) -> {
            if (!req.str("token", "").matches("\\d{4,6}")) throw new Reply.Fail(1, "验证码错误");
            String phone = decode(req.str("encodingMobile", ""));
            if (!phone.matches("1\\d{10}") || decode(req.str("encodingName", "")).isEmpty()) throw new Reply.Fail(1, "请填写姓名和手机号");
            phones.add(phone);
            State.User user = s.userFor(phone);
            JsonObject cv = newCv(user, decode(req.str("encodingName")));
            cv.addProperty("gender", req.num("resumeType", 1));
            user.name = decode(req.str("encodingName"));
            user.bag.addProperty("oldGender", req.num("resumeType", 1));
            cv.addProperty("birth", req.str("aegeIds", ""));
            cv.addProperty("living", req.str("expectCityIds", ""));
            cv.addProperty("email", req.str("secondMajorIds", ""));
            cv.addProperty("workYear", req.str("expectDegreeIds", ""));
            JsonObject data = new JsonObject();
            data.addProperty("cvid", cv.get("id").getAsString());
            data.addProperty("uid", String.valueOf(user.uid));
            return withSession(s, user, data);
        });
        // without a session the form's mobile (p5) and SMS code (p7) sign that phone in, as the SMS sign-in does, and its
        // holder's name and gender become the account's
        r.on("/myapi/createFirst", (req, s) -> {
            if (req.str("p0", "").length() < 2 || "-1".equals(req.str("p2", "-1"))) throw new Reply.Fail(1, "请填写姓名和出生年月");
            State.User signedIn = optUser(req, s);
            if (signedIn == null && !req.str("p7", "").matches("\\d{4,6}")) throw new Reply.Fail(1, "验证码错误");
            State.User user = signedIn != null ? signedIn : phoneUser(s, decode(req.str("p5", "")));
            // p8: the unfinished resume the form carries on with (or went back to), else a new one
            JsonObject cv = resumes(user).has(req.str("p8", "")) ? resumes(user).getAsJsonObject(req.str("p8")) : newCv(user, req.str("p0"));
            cv.addProperty("name", req.str("p0"));
            cv.addProperty("gender", req.num("p1", 1));
            if (signedIn == null) {
                user.name = req.str("p0");
                user.bag.addProperty("oldGender", req.num("p1", 1));
            }
            cv.addProperty("birth", req.str("p2"));
            cv.addProperty("living", req.str("p3", ""));
            cv.addProperty("workYear", req.str("p4", ""));
            JsonObject data = new JsonObject();
            data.addProperty("cvid", cv.get("id").getAsString());
            return signedIn != null ? data : withSession(s, user, data);
        });
        r.on("/myapi/createSecond", (req, s) -> {
            JsonObject cv = cv(req, s, "p4");
            if (req.str("p1", "").isEmpty() || "-1".equals(req.str("p3", "-1"))) throw new Reply.Fail(1, "请填写学校和毕业时间");
            JsonObject education = new JsonObject();
            education.addProperty("college", req.str("p1"));
            education.addProperty("major", req.str("p2", ""));
            education.addProperty("degreeId", number(req.str("p0", "")));
            education.addProperty("end", when(req.str("p3")));
            JsonObject data = new JsonObject();
            data.addProperty("cvid", req.str("p4"));
            data.addProperty("eduid", put(cv, "educationList", req.str("p5", ""), education));
            return data;
        });
        r.on("/myapi/createThird", (req, s) -> {
            JsonObject cv = cv(req, s, "p8");
            if (req.str("p6", "").isEmpty() || decode(req.str("p7", "")).isEmpty()) throw new Reply.Fail(1, "请填写期望职位和邮箱");
            cv.addProperty("expJobs", req.str("p6"));
            cv.addProperty("email", decode(req.str("p7")));
            JsonObject data = new JsonObject();
            data.addProperty("cvid", req.str("p8"));
            // the experience unless there is none (p1 0): an internship (isInternShip p0 1) or work, again under its id (p9)
            if ("1".equals(req.str("p1"))) {
                JsonObject work = new JsonObject();
                work.addProperty("comName", req.str("p2", ""));
                work.addProperty("inputJobName", req.str("p3", ""));
                work.addProperty("start", when(req.str("p4", "")));
                work.addProperty("end", when(req.str("p5", "")));
                data.addProperty("expid", put(cv, "1".equals(req.str("p0")) ? "practiceList" : "experienceList", req.str("p9", ""), work));
            }
            return data;
        });
        // the basics of the resume a create form made last, as kept; no resume yet: the account's name and phone
        r.on("/myapi/getMineResumeBasicInfo", (req, s) -> {
            State.User user = user(req, s);
            JsonObject cv = user.obj("oldNewCv");
            JsonObject basic = cv.has("id") ? basics(user, cv) : new JsonObject();
            if (!cv.has("id")) {
                JsonObject sensitive = new JsonObject();
                sensitive.addProperty("mobile", user.phone);
                sensitive.addProperty("email", "");
                basic.addProperty("id", "");
                basic.addProperty("name", user.name);
                basic.add("sensitive", sensitive);
            }
            JsonObject data = new JsonObject();
            data.add("cvBasic", basic);
            return data;
        });
        // the create-resume form's word suggestions: schools (item type 1) or majors (2) holding the typed word
        r.on("app.recruit.example", "/appconfig/getAssociationWords", (req, s) -> {
            JsonArray words = new JsonArray();
            String type = req.str("itemType", "");
            if (!"1".equals(type) && !"2".equals(type)) return words;
            for (com.google.gson.JsonElement e : s.arr("1".equals(type) ? "schools" : "majors")) {
                if (!e.getAsString().contains(req.str("keyword", ""))) continue;
                JsonObject word = new JsonObject();
                word.addProperty("name", e.getAsString());
                words.add(word);
            }
            return words;
        });
        // a company's reviews: all on the first page, the later pages empty
        r.on("/qyapi/getCompanyComments", (req, s) -> {
            if (s.company(req.str("comId", "")) == null) throw new Reply.Fail(-1, "公司不存在");
            JsonObject data = new JsonObject();
            data.add("comments", comments(s, req.str("comId"), req.num("page", 1)));
            return data;
        });
        // the company page (its id sent as "uid"): summary, description, its jobs, its reviews' first page; the employer's own (p1 "1") its contact
        r.on("/qyapi/getCompanyDetail", (req, s) -> {
            JsonObject company = s.company(req.str("uid"));
            if (company == null) throw new Reply.Fail(-1, "公司不存在");
            JsonObject summary = new JsonObject();
            summary.addProperty("comId", company.get("id").getAsString());
            summary.addProperty("comName", company.get("name").getAsString());
            summary.addProperty("comIndustry", company.get("industry").getAsString());
            summary.addProperty("comType", company.get("property").getAsString());
            summary.addProperty("comSize", company.get("size").getAsString());
            summary.addProperty("comAddr", company.get("address").getAsString());
            JsonObject desc = new JsonObject();
            desc.addProperty("comDesc", company.get("intro").getAsString());
            JsonObject comDetail = new JsonObject();
            comDetail.add("comSummary", summary);
            comDetail.add("comDesc", desc);
            if ("1".equals(req.str("p1", ""))) comDetail.add("comContact", OldBRoutes.comContact(req.needUser()));
            JsonArray jobs = new JsonArray();
            for (JsonObject job : Jobs.find(s, j -> Jobs.is(j, "companyId", company.get("id").getAsString()))) jobs.add(summary(s, job));
            JsonObject data = new JsonObject();
            data.add("comDetail", comDetail);
            data.add("jobList", jobs);
            data.add("comments", comments(s, company.get("id").getAsString(), 1));
            return data;
        });
        r.on("/qyapi/getAssociateWords", (req, s) -> {
            String keyword = req.str("keyword", "");
            JsonArray words = new JsonArray();
            for (JsonObject job : Jobs.find(s, j -> j.get("title").getAsString().contains(keyword))) {
                if (!words.contains(job.get("title"))) words.add(job.get("title"));
            }
            JsonObject data = new JsonObject();
            data.add("associateWords", words);
            data.add("associateCompanies", new JsonArray());
            return data;
        });
        r.on("/myapi/addFavorite", (req, s) -> {
            String jobId = req.str("jobid", req.str("jobId", ""));
            if (!s.jobs.containsKey(jobId)) throw new Reply.Fail(-1, "职位不存在");
            String uid = String.valueOf(user(req, s).uid);
            String favId = favId(uid, jobId);
            if (favId == null) {
                favId = "f" + nextFavId++;
                favourites.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(favId, jobId);
                addedAt.put(favId, System.currentTimeMillis());
            }
            JsonObject data = new JsonObject();
            data.addProperty("favId", favId);
            return data;
        });
        r.on("/myapi/deleteFavoriteList", (req, s) -> {
            Map<String, String> mine = favourites.computeIfAbsent(String.valueOf(user(req, s).uid), k -> new LinkedHashMap<>());
            for (String favId : req.str("favId", "").split(",")) mine.remove(favId);
            return null;
        });
        r.on("/myapi/getFavoriteList", (req, s) -> {
            JsonArray list = new JsonArray();
            int skip = (Math.max(1, req.num("page", 1)) - 1) * Jobs.PAGE_SIZE;
            for (Map.Entry<String, String> e : favourites.getOrDefault(String.valueOf(user(req, s).uid), new LinkedHashMap<>()).entrySet()) {
                if (skip-- > 0) continue;
                if (list.size() == Jobs.PAGE_SIZE) break;
                JsonObject job = s.jobs.get(e.getValue());
                JsonObject item = new JsonObject();
                item.addProperty("id", e.getKey());
                item.addProperty("jobId", e.getValue());
                item.addProperty("jobName", job.get("title").getAsString());
                item.addProperty("salarySpan", Jobs.salary(job));
                item.addProperty("workPlaces", Jobs.cityName(s, job.get("cityId").getAsString()));
                item.addProperty("comId", job.get("companyId").getAsString());
                item.addProperty("comName", s.company(job.get("companyId").getAsString()).get("name").getAsString());
                item.addProperty("addtime", String.valueOf(addedAt.get(e.getKey())));
                list.add(item);
            }
            return list;
        });
        registerResumeEdits(r);
        registerMore(r);
    }

    /**
     * The message tab's pages (the companies that have the user's resume, the counts), the find tab, batch and
     * delegated applications, the personality report, mobile and email change, the chat's job and resume.
     */
    private void registerMore(Routes r) {
        // type -1 all, 0 viewed, 1 downloaded: an application counts as viewed by the company, none is downloaded yet
        r.on("/myapi/getenterpriseinvite", (req, s) -> {
            List<JsonObject> rows = attention(user(req, s), s);
            JsonArray list = new JsonArray();
            if ("1".equals(req.str("type", "-1"))) return list;
            int page = Math.max(1, req.num("page", 1));
            for (int i = (page - 1) * 20; i < Math.min(rows.size(), page * 20); i++) list.add(rows.get(i));
            return list;
        });
        // the message tab's counts and newest entries: applications, and companies that have the resume
        r.on("/myapi/getDeliveryAndFeedback", (req, s) -> {
            State.User user = user(req, s);
            List<String> applied = new ArrayList<>(user.obj("oldApplied").keySet());
            List<JsonObject> companies = attention(user, s);
            JsonObject data = new JsonObject();
            data.addProperty("DeliveryFeedbackAll", applied.size());
            data.addProperty("EnterpriseInviteAll", companies.size());
            JsonObject last = applied.isEmpty() ? null : s.jobs.get(applied.get(applied.size() - 1));
            data.addProperty("NewestDeliveryFeedback", last == null ? "" : last.get("title").getAsString() + " " + s.company(last.get("companyId").getAsString()).get("name").getAsString());
            data.addProperty("NewestMessageEnterprise", companies.isEmpty() ? "" : companies.get(0).get("comName").getAsString());
            return data;
        });
        // the find tab: the data file's banners, and up to six job titles of the city (all cities when none)
        r.on("/qyapi/getFindV2", (req, s) -> {
            String cityId = req.str("cityId", "");
            JsonArray hot = new JsonArray();
            for (JsonObject job : Jobs.find(s, j -> Jobs.is(j, "cityId", cityId))) {
                JsonObject position = new JsonObject();
                position.add("keyWord", job.get("title"));
                if (hot.size() < 6 && !hot.contains(position)) hot.add(position);
            }
            JsonArray ads = new JsonArray();
            for (com.google.gson.JsonElement e : s.arr("banners")) {
                JsonObject ad = new JsonObject();
                ad.add("flag", e.getAsJsonObject().get("key"));
                ad.add("imgurl", e.getAsJsonObject().get("icon"));
                ad.add("adurl", e.getAsJsonObject().get("url"));
                ads.add(ad);
            }
            JsonObject data = new JsonObject();
            data.add("hotPosition", hot);
            data.add("operationalAds", ads);
            return data;
        });
        // batch application (the jobs as [{buid, jobid, jobName}]) with the resume of the user's last application
        r.on("/myapi/getBatch", (req, s) -> batch(req, s));
        r.on("/myapi/getBatch_new", (req, s) -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "投递成功");
            out.add("data", batch(req, s));
            return Reply.json(out);
        });
        // delegated delivery on (p1 1) or off for a resume (p0; none: the resume of the last application)
        r.on("/qy/changeReSumeStatic", (req, s) -> {
            State.User user = user(req, s);
            String cvid = req.str("p0", "").isEmpty() ? lastCv(user) : req.str("p0");
            boolean open = "1".equals(req.str("p1", ""));
            user.obj("oldDaitou").addProperty(cvid, open ? "1" : "2");
            JsonObject data = new JsonObject();
            data.addProperty("id", cvid);
            data.addProperty("cvid", cvid);
            data.addProperty("state", open ? "1" : "2");
            data.addProperty("remainDays", open ? "7" : "0");
            return data;
        });
        // the personality report: the user's page on the test host (no test taken here)
        r.on("/qy/checkCePing", (req, s) -> {
            JsonObject data = new JsonObject();
            data.addProperty("hasCv", true);
            data.addProperty("hasReport", false);
            data.addProperty("reportUrl", "https://ceping.jobsite.example/report/" + user(req, s).uid);
            return data;
        });
        // a new mobile (DES-encoded) takes an SMS code when no account has it; the change moves the sign-in to it
        r.on("/myapi/getChangeMobileCode", (req, s) -> {
            user(req, s);
            String phone = decode(req.str("mobile", ""));
            if (!phone.matches("1\\d{10}")) throw new Reply.Fail(1, "手机号格式不正确呀~");
            JsonObject data = new JsonObject();
            data.addProperty("user", s.usersByPhone.containsKey(phone));
            return data;
        });
        r.on("/myapi/changeMobile", (req, s) -> {
            State.User user = user(req, s);
            String phone = decode(req.str("mobile", ""));
            if (!req.str("code", "").matches("\\d{4,6}")) throw new Reply.Fail(1, "验证码错误");
            if (!phone.matches("1\\d{10}") || s.usersByPhone.containsKey(phone)) throw new Reply.Fail(1, "该手机号已注册，不能修改");
            s.usersByPhone.remove(user.phone);
            phones.remove(user.phone);
            user.phone = phone;
            s.usersByPhone.put(phone, user);
            phones.add(phone);
            JsonObject out = new JsonObject();
            out.addProperty("code", 0);
            out.addProperty("msg", "修改成功");
            return Reply.json(out);
        });
        r.on("/myapi/changeEmail", (req, s) -> {
            user(req, s).obj("oldNewCv").addProperty("email", decode(req.str("email", "")));
            return null;
        });
        // the chat's job and resume (toid: the employer): the job of the user's last application to that employer
        r.on("/qyapi/getJobDetailByChat", (req, s) -> {
            req.params.addProperty("jobid", chatJob(req, s));
            return jobDetail.handle(req, s);
        });
        r.on("/myapi/getResumeByUidAndToid", (req, s) -> {
            req.params.addProperty("cvid", user(req, s).obj("oldApplied").get(chatJob(req, s)).getAsString());
            return resumeDetail.handle(req, s);
        });
    }

    /** The job of the user's last application to the employer named by toid. */
    private static String chatJob(Req req, State s) {
        String found = null;
        for (String jobId : user(req, s).obj("oldApplied").keySet()) {
            if (Jobs.is(s.jobs.get(jobId), "hrId", req.str("toid", ""))) found = jobId;
        }
        if (found == null) throw new Reply.Fail(-1, "职位不存在");
        return found;
    }

    /** The resume of the user's last application, else the default one. */
    private static String lastCv(State.User user) {
        String cvid = user.bag.has("oldDefaultCv") ? user.bag.get("oldDefaultCv").getAsString() : "";
        for (String jobId : user.obj("oldApplied").keySet()) cvid = user.obj("oldApplied").get(jobId).getAsString();
        if (cvid.isEmpty()) throw new Reply.Fail(202, "请选择简历");
        return cvid;
    }

    /** Applies to each job of the request's list not applied to yet, as the batch answers read it. */
    private static JsonObject batch(Req req, State s) {
        State.User user = user(req, s);
        String cvid = lastCv(user);
        JsonArray done = new JsonArray();
        int failed = 0;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(req.str("ids", "[]")).getAsJsonArray()) {
            JsonObject job = s.jobs.get(e.getAsJsonObject().get("jobid").getAsString());
            if (job == null || user.obj("oldApplied").has(job.get("id").getAsString())) {
                failed++;
                continue;
            }
            user.obj("oldApplied").addProperty(job.get("id").getAsString(), cvid);
            JsonObject buser = new JsonObject();
            buser.addProperty("buid", Long.parseLong(job.get("hrId").getAsString()));
            buser.add("bnickname", job.get("hrName"));
            buser.add("bposition", job.get("hrTitle"));
            JsonObject row = new JsonObject();
            row.add("jobId", job.get("id"));
            row.add("jobName", job.get("title"));
            row.addProperty("salary", Jobs.salary(job));
            row.addProperty("area", Jobs.cityName(s, job.get("cityId").getAsString()));
            row.add("degree", job.get("education"));
            row.add("workYear", job.get("experience"));
            row.add("buserInfo", buser);
            done.add(row);
        }
        JsonObject miniCv = new JsonObject();
        miniCv.addProperty("resumeid", cvid);
        JsonObject data = new JsonObject();
        data.addProperty("successCount", done.size());
        data.addProperty("failCount", failed);
        data.addProperty("hasAppJobCount", user.obj("oldApplied").size());
        data.add("miniCv", miniCv);
        data.add("successJobs", done);
        return data;
    }

    /** Jobs of the applied job's category that the user has not applied to, as the delivery's follow-up page lists them. */
    private static JsonArray similar(State.User user, State s, JsonObject applied) {
        JsonArray list = new JsonArray();
        for (JsonObject job : Jobs.find(s, j -> Jobs.is(j, "cateId", applied.get("cateId").getAsString()) && !user.obj("oldApplied").has(j.get("id").getAsString()))) {
            JsonObject row = summary(s, job);
            row.addProperty("buid", Long.parseLong(job.get("hrId").getAsString()));
            list.add(row);
        }
        return list;
    }

    /** A company's reviews: their count, and all of them on the first page (the later pages empty). */
    private static JsonObject comments(State s, String comId, int page) {
        JsonArray list = new JsonArray();
        int count = 0;
        for (com.google.gson.JsonElement review : s.arr("oldReviews")) {
            if (!review.getAsJsonObject().get("comId").getAsString().equals(comId)) continue;
            count++;
            if (page == 1) list.add(review);
        }
        JsonObject comments = new JsonObject();
        comments.addProperty("count", count);
        comments.add("list", list);
        return comments;
    }

    /** The job names of the ids a form sends, as the version check's jobs name them. */
    private static String jobNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (String[] row : OldCommonRoutes.POSITIONS) if (row[4].equals(id)) names.add(row[5]);
        }
        return String.join(",", names);
    }

    /** The companies of the jobs the user applied to, newest first, each once, as the attention list reads them. */
    private static List<JsonObject> attention(State.User user, State s) {
        List<JsonObject> rows = new ArrayList<>();
        List<String> applied = new ArrayList<>(user.obj("oldApplied").keySet());
        Collections.reverse(applied);
        Set<String> seen = new HashSet<>();
        for (String jobId : applied) {
            JsonObject company = s.company(s.jobs.get(jobId).get("companyId").getAsString());
            if (!seen.add(company.get("id").getAsString())) continue;
            JsonObject row = new JsonObject();
            row.add("comId", company.get("id"));
            row.add("comName", company.get("name"));
            row.add("industry", company.get("industry"));
            row.add("typeName", company.get("property"));
            row.add("sizeName", company.get("size"));
            row.add("cvId", user.obj("oldApplied").get(jobId));
            row.addProperty("state", "0");
            row.addProperty("browseTime", String.valueOf(System.currentTimeMillis()));
            rows.add(row);
        }
        return rows;
    }

    /** The resume list's and the resume page's own paths, the section editors, privacy, the earlier create form's later steps. */
    private void registerResumeEdits(Routes r) {
        // a refresh puts the resume up in the employers' search: its time becomes now
        r.on("/myapi/refreshResume", (req, s) -> {
            JsonObject cv = cv(req, s, "cvid");
            cv.addProperty("refTime", System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.add("cvBasic", basics(user(req, s), cv));
            data.add("lRefTime", cv.get("refTime"));
            return data;
        });
        // code 200: no name
        r.on("/myapi/updateResumeName", (req, s) -> {
            JsonObject cv = cv(req, s, "cvid");
            if (req.str("cvName", "").isEmpty()) throw new Reply.Fail(200, "缺少参数");
            cv.addProperty("cvName", req.str("cvName"));
            return null;
        });
        r.on("/myapi/deleteResume", (req, s) -> {
            State.User user = user(req, s);
            resumes(user).remove(cv(req, s, "cvid").get("id").getAsString());
            if (user.bag.has("oldDefaultCv") && user.bag.get("oldDefaultCv").getAsString().equals(req.str("cvid"))) user.bag.remove("oldDefaultCv");
            return null;
        });
        // the words of the companies the user's resumes are hidden from
        r.on("/myapi/getResumePrivacy", (req, s) -> {
            JsonObject data = new JsonObject();
            data.add("mineResumePrivacys", user(req, s).list("oldPrivacy"));
            return data;
        });
        r.on("/myapi/addResumePrivacy", (req, s) -> {
            JsonArray words = user(req, s).list("oldPrivacy");
            if (req.str("comName", "").isEmpty()) throw new Reply.Fail(1, "企业名字为空");
            if (!words.contains(new JsonPrimitive(req.str("comName")))) words.add(req.str("comName"));
            return null;
        });
        r.on("/myapi/deleteResumePrivacy", (req, s) -> {
            user(req, s).list("oldPrivacy").remove(new JsonPrimitive(req.str("comName", "")));
            return null;
        });
        for (String[] section : SECTIONS) {
            r.on("/myapi/" + section[0], (req, s) -> {
                JsonObject entry = new JsonObject();
                for (int i = 5; i < section.length; i++) {
                    String[] field = section[i].replaceFirst("^[@#]", "").split("=");
                    String value = req.str(field[1], "");
                    if (section[i].startsWith("@")) entry.addProperty(field[0], when(value));
                    else if (section[i].startsWith("#")) entry.addProperty(field[0], number(value));
                    else entry.addProperty(field[0], value);
                }
                JsonObject data = new JsonObject();
                data.addProperty(section[4], put(cv(req, s, "cvId"), section[2], req.str(section[3], ""), entry));
                return data;
            });
            r.on("/myapi/" + section[1], (req, s) -> {
                JsonArray list = section(cv(req, s, "cvid"), section[2]);
                int at = at(list, req.str("id", ""));
                if (at == list.size()) throw new Reply.Fail(-1, "该条目不存在");
                list.remove(at);
                return null;
            });
        }
        // the earlier create form's second step: the education, and the experience unless there is none (noPractice 0)
        r.on("/myapi/createResumeForJobInfo", (req, s) -> {
            JsonObject cv = cv(req, s, "cvid");
            JsonObject education = new JsonObject();
            education.addProperty("college", "");
            education.addProperty("degreeId", number(req.str("degree", "")));
            education.addProperty("major", req.str("major", ""));
            education.addProperty("end", when(req.str("graduateTime", "")));
            JsonObject data = new JsonObject();
            data.addProperty("cvid", req.str("cvid"));
            data.addProperty("eduid", put(cv, "educationList", req.str("eduid", ""), education));
            if ("1".equals(req.str("noPractice"))) {
                JsonObject work = new JsonObject();
                work.addProperty("comName", "");
                work.addProperty("inputJobName", req.str("jobName", ""));
                work.addProperty("start", when(req.str("workStart", "")));
                work.addProperty("end", when(req.str("workEnd", "")));
                data.addProperty("expid", put(cv, "experienceList", req.str("expid", ""), work));
            }
            data.addProperty("comid", req.str("comid", ""));
            data.addProperty("jobid", req.str("jobid", ""));
            return data;
        });
        // its last step: the holder's highlights and what the work of that experience was
        r.on("/myapi/createResumeShow", (req, s) -> {
            JsonObject cv = cv(req, s, "cvid");
            cv.addProperty("wonderfullPoint", req.str("selfIntro", ""));
            JsonArray work = section(cv, "experienceList");
            int at = at(work, req.str("expid", ""));
            if (at < work.size()) work.get(at).getAsJsonObject().addProperty("workDesc", req.str("workDesc", ""));
            return null;
        });
    }

    /** A new resume of the user, made by the first step of a create form and named after its holder. */
    private JsonObject newCv(State.User user, String name) {
        JsonObject cv = new JsonObject();
        cv.addProperty("id", "cv" + nextCvId++);
        cv.addProperty("name", name);
        cv.addProperty("cvName", name + "的简历");
        cv.addProperty("refTime", System.currentTimeMillis());
        user.bag.add("oldNewCv", cv);
        resumes(user).add(cv.get("id").getAsString(), cv);
        return cv;
    }

    /** The user's resumes by id, in the order made. */
    private static JsonObject resumes(State.User user) {
        return user.obj("oldResumes");
    }

    /** The user's resume a request names (its id in the field key). */
    private static JsonObject cv(Req req, State s, String key) {
        JsonObject cv = resumes(user(req, s)).getAsJsonObject(req.str(key, ""));
        if (cv == null) throw new Reply.Fail(-1, "简历不存在");
        return cv;
    }

    /** A section of a resume (its entries as the detail reads them), made empty on first use. */
    private static JsonArray section(JsonObject cv, String key) {
        if (!cv.has(key)) cv.add(key, new JsonArray());
        return cv.getAsJsonArray(key);
    }

    /** Puts an entry into a section: in place of the entry of its id, else as a new one; answers its id. */
    private String put(JsonObject cv, String key, String id, JsonObject entry) {
        JsonArray list = section(cv, key);
        int at = at(list, id);
        entry.addProperty("id", at < list.size() ? id : "i" + nextCvId++);
        if (at < list.size()) list.set(at, entry);
        else list.add(entry);
        return entry.get("id").getAsString();
    }

    /** The place of the entry of an id in a section, else the section's size. */
    private static int at(JsonArray list, String id) {
        int at = 0;
        while (at < list.size() && !list.get(at).getAsJsonObject().get("id").getAsString().equals(id)) at++;
        return at;
    }

    /** A time as the forms send it ("2015.03", "2015年3月", ms; "-1" or "至今" up to now) in ms, as the resume holds it. */
    private static long when(String v) {
        if ("-1".equals(v) || "至今".equals(v)) return 4000000000000L;
        String[] p = v.split("\\D+");
        if (p.length >= 2 && p[0].length() == 4) {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        return number(v);
    }

    private static long number(String v) {
        return v.matches("\\d+") ? Long.parseLong(v) : 0;
    }

    /**
     * A resume's basics as the pager and the detail read them: its holder (男 until a form sets the gender), contacts (the account's phone until the
     * editor sets one), birth, residence and work time (as the forms send it: "2019年7月", the editor's "2019.7"; 暂无经验 or
     * the editor's "-1" none, read as 暂无经验); complete in part by the sections filled.
     */
    private static JsonObject basics(State.User user, JsonObject cv) {
        JsonObject basic = new JsonObject();
        basic.addProperty("id", cv.get("id").getAsString());
        basic.addProperty("cvName", cv.get("cvName").getAsString());
        basic.addProperty("name", cv.get("name").getAsString());
        JsonObject sensitive = new JsonObject();
        sensitive.addProperty("mobile", cv.has("mobile") ? cv.get("mobile").getAsString() : user.phone);
        sensitive.addProperty("email", cv.has("email") ? cv.get("email").getAsString() : "");
        basic.add("sensitive", sensitive);
        long birth = cv.has("birth") ? when(cv.get("birth").getAsString()) : 0;
        if (birth > 0) basic.addProperty("birthday", birth);
        JsonObject living = cv.has("living") ? living(cv.get("living").getAsString()) : null;
        if (living != null) basic.add("living", living);
        basic.addProperty("gender", cv.has("gender") ? cv.get("gender").getAsInt() : 1);
        long work = when(cv.has("workYear") ? cv.get("workYear").getAsString() : "");
        basic.addProperty("isWork", work > 0 ? 1 : 0);
        basic.addProperty("workTime", work);
        basic.addProperty("visibility", 1);
        int percent = 48 + (section(cv, "experienceList").size() > 0 ? 20 : 0);
        for (String key : new String[]{"practiceList", "projectList", "proskillList", "certList"}) percent += section(cv, key).size() > 0 ? 8 : 0;
        basic.addProperty("percent", percent);
        if (cv.has("wonderfullPoint")) basic.add("wonderfullPoint", cv.get("wonderfullPoint"));
        return basic;
    }

    /**
     * A residence as the forms send it (the version check's ids "1,1,101", or names "北京 朝阳", "广东 广州", "北京") as
     * the basics read it: the names and ids from the province down to the city or the district named; null when unknown.
     */
    private static JsonObject living(String sent) {
        List<String> parts = Arrays.asList(sent.trim().split("[ ,]+"));
        for (String[] row : OldCommonRoutes.LOCATIONS) {
            List<String> ids = Arrays.asList(row[0], row[2], row[4]);
            List<String> names = Arrays.asList(row[1], row[3], row[5]);
            int at = Collections.indexOfSubList(names, parts);
            if (at < 0 && Collections.indexOfSubList(ids, parts) == 0) at = 0;
            if (at < 0) continue;
            int end = Math.max(2, at + parts.size());
            JsonObject living = new JsonObject();
            living.addProperty("id", Integer.parseInt(ids.get(end - 1)));
            living.addProperty("name", names.get(end - 1));
            living.addProperty("fullname", String.join(",", names.subList(0, end)));
            living.addProperty("fullpath", String.join(",", ids.subList(0, end)));
            return living;
        }
        return null;
    }

    private String registered(String phone) {
        if (!phones.contains(phone)) throw new Reply.Fail(1, "该手机号未注册");
        return phone;
    }

    private Reply passportSignIn(State s, String phone) {
        State.User user = phoneUser(s, phone);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        out.addProperty("uid", String.valueOf(user.uid));
        out.addProperty("newImToken", ImRoutes.imToken(user, 53, 7776000).get("token").getAsString());
        return Reply.json(out).header("Set-Cookie", "PPS=\"" + s.openSession(user) + "\"; path=/");
    }

    /** An answer with its data that signs the user in (the PPS cookie). */
    private static Reply withSession(State s, State.User user, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.addProperty("msg", "");
        out.add("data", data);
        return Reply.json(out).header("Set-Cookie", "PPS=\"" + s.openSession(user) + "\"; path=/");
    }

    /** The account of a phone the old passport signs in: a new one for a new phone. */
    private State.User phoneUser(State s, String phone) {
        if (!phone.matches("1\\d{10}")) throw new Reply.Fail(1, "请输入正确的手机号");
        phones.add(phone);
        return s.userFor(phone);
    }

    /** The old app's session: the token in its PPS cookie, else the live app's PPU. */
    private static State.User optUser(Req req, State s) {
        String cookie = req.header("cookie");
        int at = cookie == null ? -1 : cookie.indexOf("PPS=\"");
        return at < 0 ? req.user : s.userOf(cookie.substring(at + 5).split("[\";]")[0]);
    }

    private static State.User user(Req req, State s) {
        State.User user = optUser(req, s);
        if (user == null) throw new Reply.Fail(-100, "请先登录");
        return user;
    }

    /** The user's resumes as the resume pickers read them: complete once the create form's education is in. */
    private static JsonArray miniResumes(State.User user) {
        JsonArray list = new JsonArray();
        for (String id : resumes(user).keySet()) list.add(mini(resumes(user).getAsJsonObject(id)));
        return list;
    }

    private static boolean complete(JsonObject cv) {
        return section(cv, "educationList").size() > 0;
    }

    private static JsonObject mini(JsonObject cv) {
        JsonObject mini = new JsonObject();
        mini.addProperty("resumeid", cv.get("id").getAsString());
        mini.addProperty("resumeName", cv.get("cvName").getAsString());
        mini.addProperty("title", cv.get("cvName").getAsString());
        mini.addProperty("completed", complete(cv) ? 1 : 0);
        mini.addProperty("isdefault", "false");
        return mini;
    }

    /** An answer whose code asks the app for more (its data beside the code). */
    private static JsonObject ask(int code, JsonArray data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", "");
        out.add("data", data);
        return out;
    }

    private String favId(String uid, String jobId) {
        for (Map.Entry<String, String> e : favourites.getOrDefault(uid, new LinkedHashMap<>()).entrySet()) {
            if (e.getValue().equals(jobId)) return e.getKey();
        }
        return null;
    }

    /** A job as the old list rows and detail read it. */
    private static JsonObject summary(State s, JsonObject job) {
        JsonObject c = new JsonObject();
        c.addProperty("id", job.get("id").getAsString());
        c.addProperty("jobName", job.get("title").getAsString());
        JsonObject company = s.company(job.get("companyId").getAsString());
        c.addProperty("name", company == null ? "" : company.get("name").getAsString());
        c.addProperty("comId", job.get("companyId").getAsString());
        c.addProperty("salary", Jobs.salary(job));
        c.addProperty("degree", job.get("education").getAsString());
        c.addProperty("experience", job.get("experience").getAsString());
        String city = Jobs.cityName(s, job.get("cityId").getAsString());
        c.addProperty("workplaceList", city);
        c.addProperty("workCityList", city);
        c.addProperty("bnickname", job.get("hrName").getAsString());
        c.addProperty("bposition", job.get("hrTitle").getAsString());
        c.addProperty("buserid", Long.parseLong(job.get("hrId").getAsString()));
        c.addProperty("refTime", String.valueOf(LocalDate.parse(job.get("publishDate").getAsString()).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()));
        return c;
    }
}
